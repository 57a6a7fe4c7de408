/*
 * Writes the switch state to PREF_SAVE_SILENTLY at once, with no confirmation step. When it is
 * true, ScreenshotManager.onScreenshotTaken skips the saved-screenshot notification.
 */
package com.tools.screenshot.ui.fragments;

import ab.androidcommons.prefs.Prefs;

import android.widget.CompoundButton;

class SaveSilentlyChangeListener implements CompoundButton.OnCheckedChangeListener {
    final TriggersFragment fragment;

    SaveSilentlyChangeListener(TriggersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Prefs.put(fragment.getContext(), "PREF_SAVE_SILENTLY", isChecked);
    }
}
