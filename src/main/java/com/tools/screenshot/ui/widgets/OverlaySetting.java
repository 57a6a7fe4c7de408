/*
 * A switch for the floating overlay that is on only when PREF_OVERLAY is true and the app may draw
 * over other apps. Changes are saved and passed to a running ScreenshotService through
 * ScreenshotManager.refresh.
 */
package com.tools.screenshot.ui.widgets;

import ab.androidcommons.prefs.Prefs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.tools.screenshot.util.ScreenshotManager;

public class OverlaySetting extends SwitchCompat implements CompoundButton.OnCheckedChangeListener {

    public OverlaySetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChecked(isEnabled(context));
        setOnCheckedChangeListener(this);
    }

    static boolean canDrawOverlays(Context context) {
        // Before Android M there is no runtime grant, so this is always true there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean isEnabled(Context context) {
        return Prefs.get(context, "PREF_OVERLAY", false) && canDrawOverlays(context);
    }

    public void refresh() {
        setChecked(isEnabled(getContext()));
        ScreenshotManager.refresh(getContext());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saved even without the permission; isEnabled still reports off until the grant exists,
        // and refresh re-reads it.
        Prefs.put(getContext(), "PREF_OVERLAY", isChecked);
        // Needs an Activity context; the system overlay settings page for this package opens with
        // request code 1000.
        if (isChecked && !canDrawOverlays(getContext())) {
            ((Activity) getContext()).startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getContext().getPackageName())), 1000);
        }
        ScreenshotManager.refresh(getContext());
    }
}
