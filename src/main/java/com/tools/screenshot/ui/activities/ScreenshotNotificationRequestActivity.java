/*
 * Entry point for a screenshot request. It either performs a side action named by the EXTRA_ACTION
 * integer and closes, or schedules a capture. Scheduling updates the notification and posts
 * DelayedCaptureTask on a Handler after a delay read from preferences. captureScreen hands the
 * capture to ScreenCaptureLollipopAndAbove on API 21 and up. On older versions it captures through
 * ScreenshotManager directly, then saves and finishes in the same call.
 */
package com.tools.screenshot.ui.activities;

import ab.androidcommons.prefs.Preferences;
import ab.androidcommons.utils.Analytics;
import ab.androidcommons.utils.ToastUtils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.util.ScreenshotManager;
import com.tools.screenshot_pro.R;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScreenshotNotificationRequestActivity extends Activity
{
    /**
     * Id of the screenshot notification. NotificationActionHandlerActivity cancels the same id
     * after deleting an image.
     */
    public static final int NOTIFICATION_ID = 0x2;

    private static final Logger logger =
            new Logger(ScreenshotNotificationRequestActivity.class.getSimpleName());

    /**
     * Created in onCreate, so it posts to the main thread's looper, and it must exist before
     * scheduleScreenshot runs.
     */
    private Handler handler;
    /**
     * Read from EXTRA_FROM_SHORTCUT. It is passed to the Lollipop capture, and on the direct path
     * it skips the notification refresh.
     */
    private boolean fromShortcut;

    private void cancelNotification()
    {
        ((NotificationManager)getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }

    private int getScreenshotDelay()
    {
        // Delay in milliseconds before capture; it is 1000 when the preference is unset.
        return Preferences.getInt(this, "PREF_SCREENSHOT_DELAY", 1000);
    }

    private void showSaveError() {
        ToastUtils.showError(this, getString(R.string.failed_to_save_image));
    }

    /**
     * Capture path below Lollipop: creates the target file, captures into it, and reports the file
     * through onScreenshotTaken. Any exception is logged and shown as a save error. The finally
     * block always finishes the activity and, unless the request came from the shortcut, refreshes
     * the notification.
     */
    private void useScreenCaptureUtility() {
        File file = ScreenshotManager.createScreenshotFile(this);
        try {
            ScreenshotManager.takeScreenshot(file.getAbsolutePath());
            ScreenshotManager.onScreenshotTaken(this, file);
        }
        catch (Exception e) {
            logger.logError(this,
                     e,
                     true,
                     "useScreenCaptureUtility(): failed to take screenshot path=%s err=%s",
                     file.getAbsolutePath(),
                     e.getMessage());
            showSaveError();
        }
        finally {
            if (!fromShortcut) {
                ScreenshotManager.updateNotification(this, true, false, false, null);
            }
            finish();
        }
    }

    final void captureScreen() {
        // On Lollipop and above, capture moves to a separate activity and this one finishes at
        // once. Below that, useScreenCaptureUtility finishes the activity itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            ScreenCaptureLollipopAndAbove.start(this, fromShortcut);
            finish();
        }
        else {
            useScreenCaptureUtility();
        }
    }

    /**
     * The notification is updated before the wait. With the default of 1000, about one second
     * passes before DelayedCaptureTask runs.
     */
    private void scheduleScreenshot() {
        ScreenshotManager.updateNotification(this, false, false, false, null);
        handler.postDelayed(new DelayedCaptureTask(this), getScreenshotDelay());
    }

    public static void start(Context context, String trigger, boolean fromShortCut) {
        Intent intent = new Intent(context, ScreenshotNotificationRequestActivity.class);
        // NEW_TASK lets callers that are not activities start this activity, and CLEAR_TASK clears
        // any task it would otherwise join.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("EXTRA_TRIGGER", trigger);
        intent.putExtra("EXTRA_FROM_SHORTCUT", fromShortCut);
        context.startActivity(intent);
    }

    /**
     * Same pattern as NotificationActionHandlerActivity.deleteImage: a synchronous delete with a
     * result toast, then FileDeleteTask on a one-off executor to remove the media entry, then the
     * notification is cancelled.
     */
    private void deleteImageFile()
    {
        final File file = new File(getIntent().getStringExtra("EXTRA_FILE_NAME"));
        ToastUtils.showInfo(this, file.exists() ?
                file.delete() ?
                        getString(R.string.deleted_successfully) :
                        getString(R.string.failed_to_delete) :
                        getString(R.string.deleted_successfully));
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new FileDeleteTask(this, file));
        executorService.shutdown();
        cancelNotification();
    }

    private void openHome()
    {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void showNotification() {
        ScreenshotManager.updateNotification(this, false, false, true, null);
    }

    /**
     * Returns true only when EXTRA_ACTION is 0 (open home), 1 (delete file) or 2 (show
     * notification). A missing extra, -1 or any other value returns false, so onCreate goes on to
     * schedule a screenshot.
     */
    private boolean handleExtraAction()
    {
        boolean isExtraHandled = true;
        Intent intent = getIntent();
        if (intent != null)
        {
            int action = intent.getIntExtra("EXTRA_ACTION", -1);
            if (action != -1)
            {
                if (action == 0)
                    openHome();
                else if (action == 2)
                    showNotification();
                else if (action == 1)
                    deleteImageFile();
                else
                    isExtraHandled = false;
            }
            else
                isExtraHandled = false;
        }
        else
            isExtraHandled = false;

        return isExtraHandled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        handler = new Handler();
        // Read before handleExtraAction because both capture paths depend on it.
        fromShortcut = getIntent().getBooleanExtra("EXTRA_FROM_SHORTCUT", false);
        if (handleExtraAction())
            finish();
        else {
            scheduleScreenshot();
            Analytics.getInstance(this).trackEvent(
                    "Screenshot",
                    "Triggered",
                    getIntent().getStringExtra("EXTRA_TRIGGER"), null);
        }
    }
}
