/*
 * Stages the tapped format string in the fragment's saveFormat field. SaveFormatOkListener saves
 * it only when the dialog is confirmed.
 */
package com.tools.screenshot.ui.fragments;

import android.content.DialogInterface;

class SaveFormatChoiceListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;
    final String[] values;

    SaveFormatChoiceListener(SettingsFragment fragment, String[] values) {
        this.fragment = fragment;
        this.values = values;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.saveFormat = values[which];
    }
}
