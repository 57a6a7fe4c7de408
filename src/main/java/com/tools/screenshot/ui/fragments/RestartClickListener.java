/*
 * Restarts the UI from HomeActivity. NEW_TASK with CLEAR_TASK discards the current task's
 * activities so HomeActivity becomes its root, and then the given activity finishes. The dialog's
 * button index is ignored.
 */
package com.tools.screenshot.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.tools.screenshot.ui.activities.HomeActivity;

class RestartClickListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;
    final Activity activity;

    RestartClickListener(SettingsFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
