/*
 * Adds nothing to AutoStartClickListener; a tap on the row only toggles the checkbox.
 */
package com.tools.screenshot.ui.fragments;

import android.widget.CheckBox;

class VibrationClickListener extends AutoStartClickListener {

    VibrationClickListener(SettingsFragment fragment, CheckBox checkBox) {
        super(fragment, checkBox);
    }
}
