/*
 * Runnable that passes a file's absolute path to MediaEntryRemover.
 * ScreenshotNotificationRequestActivity runs it on a single-thread executor after deleting the
 * file itself, so the removal stays off the UI thread.
 */
package com.tools.screenshot.ui.activities;

import ab.androidcommons.utils.media.MediaEntryRemover;

import java.io.File;

class FileDeleteTask implements Runnable
{
    final ScreenshotNotificationRequestActivity activity;
    final File file;

    FileDeleteTask(ScreenshotNotificationRequestActivity screenshotNotificationRequestActivity, File f)
    {
        activity = screenshotNotificationRequestActivity;
        file = f;
    }

    public void run()
    {
        new MediaEntryRemover(activity).remove(file.getAbsolutePath());
    }
}
