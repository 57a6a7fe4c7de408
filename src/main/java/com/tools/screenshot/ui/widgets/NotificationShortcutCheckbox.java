/*
 * A checkbox bound to PREF_SHOW_SHORTCUT, which defaults to true. Each change is saved, and the
 * shortcut notification is redrawn or removed to match.
 */
package com.tools.screenshot.ui.widgets;

import ab.androidcommons.prefs.Prefs;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.tools.screenshot.service.ScreenshotService;
import com.tools.screenshot.util.ScreenshotManager;

public class NotificationShortcutCheckbox extends AppCompatCheckBox implements CompoundButton.OnCheckedChangeListener {

    public NotificationShortcutCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChecked(isShortcutShown(context));
        // Attached after setChecked so the initial state neither writes the preference nor touches
        // the notification.
        setOnCheckedChangeListener(this);
    }

    public static boolean isShortcutShown(Context context) {
        return Prefs.get(context, "PREF_SHOW_SHORTCUT", true);
    }

    public static void setShortcutShown(Context context, boolean shown) {
        Prefs.put(context, "PREF_SHOW_SHORTCUT", shown);
        // restore=true with show=false makes updateNotification show the shortcut exactly when the
        // preference is now true and cancel it otherwise. ongoing follows whether the service is
        // running.
        ScreenshotManager.updateNotification(context, true, ScreenshotService.isRunning(), false, null);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setShortcutShown(getContext(), isChecked);
    }
}
