/*
 * Opens the library's ThemePickerActivity for a result. It is started through the fragment so the
 * reply reaches its onActivityResult with REQUEST_CODE_THEME_PICKER.
 */
package com.tools.screenshot.ui.fragments;

import ab.androidcommons.ui.activities.ThemePickerActivity;

import android.content.Intent;
import android.view.View;

class ThemeClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    ThemeClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), ThemePickerActivity.class),
                SettingsFragment.REQUEST_CODE_THEME_PICKER);
    }
}
