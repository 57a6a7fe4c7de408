package com.tools.screenshot.ui.fragments;

import android.view.View;
import android.widget.CheckBox;

class MessageClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    final CheckBox checkBox;

    MessageClickListener(SettingsFragment fragment, CheckBox checkBox) {
        this.fragment = fragment;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        checkBox.toggle();
    }
}
