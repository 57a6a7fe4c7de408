/*
 * A tap on the save-format row asks the SettingsFragment to open its format picker dialog.
 */
package com.tools.screenshot.ui.fragments;

import android.view.View;

class SaveFormatClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    SaveFormatClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showSaveFormatDialog();
    }
}
