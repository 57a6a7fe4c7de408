package com.tools.screenshot.ui.activities;

import ab.androidcommons.utils.media.MediaEntryRemover;

import java.io.File;

class ImageFileDeleteTask implements Runnable {
    final NotificationActionHandlerActivity activity;
    final File file;

    ImageFileDeleteTask(NotificationActionHandlerActivity notificationActionHandlerActivity, File f) {
        activity = notificationActionHandlerActivity;
        file = f;
    }

    @Override
    public void run() {
        new MediaEntryRemover(activity).remove(file.getAbsolutePath());
    }
}
