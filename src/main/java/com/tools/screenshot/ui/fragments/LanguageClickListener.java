/*
 * A tap on the language row asks the SettingsFragment to open its language picker dialog.
 */
package com.tools.screenshot.ui.fragments;

import android.view.View;

class LanguageClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    LanguageClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showLanguageDialog();
    }
}
