package com.tools.screenshot.ui.activities;

import android.content.DialogInterface;

class ResetSaveLocationClickListener implements DialogInterface.OnClickListener {
    final NotificationActionHandlerActivity activity;

    ResetSaveLocationClickListener(NotificationActionHandlerActivity notificationActionHandlerActivity) {
        activity = notificationActionHandlerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onSaveLocationChosen();
    }
}
