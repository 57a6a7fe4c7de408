/*
 * Adds nothing to AutoStartClickListener; a tap still just toggles the checkbox.
 */
package com.tools.screenshot.ui.fragments;

import android.widget.CheckBox;

class MessageClickListener extends AutoStartClickListener {

    MessageClickListener(SettingsFragment fragment, CheckBox checkBox) {
        super(fragment, checkBox);
    }
}
