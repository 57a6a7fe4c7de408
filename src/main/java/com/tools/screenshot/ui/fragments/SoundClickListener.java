/*
 * Adds nothing to AutoStartClickListener; a tap only toggles the checkbox.
 */
package com.tools.screenshot.ui.fragments;

import android.widget.CheckBox;

class SoundClickListener extends AutoStartClickListener {

    SoundClickListener(SettingsFragment fragment, CheckBox checkBox) {
        super(fragment, checkBox);
    }
}
