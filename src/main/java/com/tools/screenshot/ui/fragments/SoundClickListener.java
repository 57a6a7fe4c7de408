package com.tools.screenshot.ui.fragments;

import android.view.View;
import android.widget.CheckBox;

class SoundClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    final CheckBox checkBox;

    SoundClickListener(SettingsFragment fragment, CheckBox checkBox) {
        this.fragment = fragment;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        checkBox.toggle();
    }
}
