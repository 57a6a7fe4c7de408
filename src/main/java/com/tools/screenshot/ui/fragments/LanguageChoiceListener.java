/*
 * Records the tapped item's title in the fragment's language field. Nothing is saved until
 * LanguageOkListener reads that field when the dialog is confirmed.
 */
package com.tools.screenshot.ui.fragments;

import android.content.DialogInterface;

class LanguageChoiceListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;
    final String[] titles;

    LanguageChoiceListener(SettingsFragment fragment, String[] titles) {
        this.fragment = fragment;
        this.titles = titles;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.language = titles[which];
    }
}
