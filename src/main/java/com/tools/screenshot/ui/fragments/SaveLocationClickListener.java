/*
 * Opens SelectDirectoryActivity for a result. Because the request is started through the fragment,
 * the answer comes back to the fragment's onActivityResult tagged with
 * REQUEST_CODE_SAVE_LOCATION_PICKER.
 */
package com.tools.screenshot.ui.fragments;

import android.content.Intent;
import android.view.View;

import com.tools.screenshot.ui.activities.SelectDirectoryActivity;

class SaveLocationClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    SaveLocationClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), SelectDirectoryActivity.class),
                SettingsFragment.REQUEST_CODE_SAVE_LOCATION_PICKER);
    }
}
