package com.tools.screenshot.ui.activities;

import android.content.DialogInterface;

class ChangeSaveLocationClickListener implements DialogInterface.OnClickListener {
    final NotificationActionHandlerActivity activity;

    ChangeSaveLocationClickListener(NotificationActionHandlerActivity notificationActionHandlerActivity) {
        activity = notificationActionHandlerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openSettings();
    }
}
