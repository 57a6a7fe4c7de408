/*
 * On confirmation, writes the staged format under PREF_SAVE_FORMAT and shows it in the row. An
 * empty or null choice writes nothing, and unlike the language dialog an unchanged value is still
 * rewritten.
 */
package com.tools.screenshot.ui.fragments;

import ab.androidcommons.prefs.Prefs;
import ab.util.text.Strings;

import android.content.DialogInterface;

class SaveFormatOkListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;

    SaveFormatOkListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!Strings.isEmpty(fragment.saveFormat)) {
            Prefs.put(fragment.getContext(), "PREF_SAVE_FORMAT", fragment.saveFormat);
            fragment.saveFormatText.setText(fragment.saveFormat);
        }
    }
}
