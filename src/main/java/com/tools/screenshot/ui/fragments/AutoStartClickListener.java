package com.tools.screenshot.ui.fragments;

import android.view.View;
import android.widget.CheckBox;

/**
 * A tap on a settings row toggles the row's checkbox.
 */
class AutoStartClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    final CheckBox checkBox;

    AutoStartClickListener(SettingsFragment fragment, CheckBox checkBox) {
        this.fragment = fragment;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        checkBox.toggle();
    }
}
