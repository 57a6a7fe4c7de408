package com.tools.screenshot.ui.activities;

class DelayedCaptureTask implements Runnable {
    final ScreenshotNotificationRequestActivity activity;

    DelayedCaptureTask(ScreenshotNotificationRequestActivity screenshotNotificationRequestActivity) {
        activity = screenshotNotificationRequestActivity;
    }

    @Override
    public void run() {
        activity.captureScreen();
    }
}
