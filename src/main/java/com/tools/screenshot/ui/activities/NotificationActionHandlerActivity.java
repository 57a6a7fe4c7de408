/*
 * Short-lived activity that carries out one notification action, taken from the launching intent's
 * action string, and then closes. onCreate stores the file path extra and the action, and
 * handleAction dispatches on the action. When handleAction returns true, the activity finishes at
 * once. Actions that need storage permission return false and keep the activity open until a
 * permission callback or a dialog button closes it. Deleting is split into a synchronous file
 * delete followed by a background task on a one-off executor.
 */
package com.tools.screenshot.ui.activities;

import ab.androidcommons.prefs.Preferences;
import ab.androidcommons.ui.activities.BaseActivity;
import ab.androidcommons.ui.permissions.Permission;
import ab.androidcommons.utils.IntentUtils;
import ab.androidcommons.utils.ToastUtils;
import ab.util.text.Strings;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.ui.widgets.NotificationShortcutCheckbox;
import com.tools.screenshot.util.ScreenshotManager;
import com.tools.screenshot_pro.R;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NotificationActionHandlerActivity extends BaseActivity
{
    /**
     * onPermissionGranted checks for request code 0x1 before resuming a pending quick screenshot.
     */
    private final static Permission storagePermission = new Permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0x1);
    private static final Logger logger = new Logger(NotificationActionHandlerActivity.class.getSimpleName());

    /**
     * Path from EXTRA_FILE_NAME, used by the open and share actions. It may be absent from the
     * intent.
     */
    private String m_ImagePath;
    private String m_Action;

    @Override
    protected String getScreenName()
    {
        return "Notification Action Handler";
    }

    /**
     * Shows the current save location with a write-permission message and offers to reset it or
     * change it. The dialog is not cancelable, so it can only be left through its two buttons.
     */
    private void showWritePermissionDialog()
    {
        new AlertDialog.Builder(this).setIcon(new IconDrawable(this, MaterialIcons.md_error))
                .setTitle(getString(R.string.failed_to_save_image))
                .setCancelable(false)
                .setMessage(String.format("%s\n\n%s\n",
                                 ScreenshotManager.getSaveLocation(this),
                                 getString(R.string.does_not_have_write_permissions)))
                .setPositiveButton(getString(R.string.reset_save_location), new ResetSaveLocationClickListener(this))
                .setNegativeButton(getString(R.string.change_save_location), new ChangeSaveLocationClickListener(this))
                .create().show();
    }

    /**
     * Stores the default location's absolute path under PREF_IMAGE_LOC, confirms the new location
     * with a toast, and closes the activity.
     */
    final void onSaveLocationChosen() {
        Preferences.putString(this, "PREF_IMAGE_LOC", ScreenshotManager.getDefaultSaveLocation().getAbsolutePath());
        ToastUtils.showInfo(this, String.format("%s\n%s", ScreenshotManager.getDefaultSaveLocation(), getString(R.string.saved_successfully)));
        finish();
    }

    /**
     * Opens settings and closes this activity.
     */
    final void openSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
        finish();
    }

    @Override
    public void onPermissionGranted(Permission permission)
    {
        super.onPermissionGranted(permission);
        // Only the storage request resumes work, and only the quick screenshot action is retried.
        // For ACTION_NEED_WRITE_PERMISSION a grant just closes the activity without showing the
        // save-location dialog.
        if (permission.requestCode == 0x1)
        {
            if (m_Action.equals("ACTION_TAKE_SCREENSHOT_QUICKLY"))
                takeQuickScreenshot();

            finish();
        }
    }

    @Override
    public void onPermissionDenied(Permission permission)
    {
        // A denial closes the activity whatever action was pending, so it never stays open
        // waiting.
        super.onPermissionDenied(permission);
        finish();
    }

    private void takeQuickScreenshot()
    {
        // Passing true marks the request as coming from the shortcut. On the direct capture path
        // this skips the notification update that follows a capture.
        ScreenshotNotificationRequestActivity.start(this, "Notification ShortCut Icon", true);
    }

    private void openImage()
    {
        // An empty path is only logged. handleAction still reports success, so the activity
        // closes.
        if (Strings.isEmpty(m_ImagePath))
            logger.warn("onReceive(): Open called with empty image path");
        else
            ImageDetailsActivity.start(this, 1, m_ImagePath, Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Returns true when the activity can finish right away, and false when it must stay open for a
     * permission prompt or a dialog. Unknown actions are logged as errors but still return true.
     */
    private boolean handleAction()
    {
        boolean success;
        switch (m_Action)
        {
            case "ACTION_REMOVE_SHORTCUT":
                NotificationShortcutCheckbox.setShortcutShown(this, false);
                success = true;
                break;

            case "ACTION_TAKE_SCREENSHOT_QUICKLY":
                if (!hasPermission(storagePermission))
                {
                    requestPermission(storagePermission);
                    success = false;
                }
                else
                {
                    takeQuickScreenshot();
                    success = true;
                }
                break;

            case "OPEN_SETTINGS":
                startActivity(new Intent(this, SettingsActivity.class));
                success = true;
                break;

            case "OPEN_APP":
                startActivity(new Intent(this, HomeActivity.class));
                success = true;
                break;

            // The share screen is started in a new task, apart from this activity, which finishes
            // right after starting it.
            case "SHARE_IMAGE":
                Intent intent = IntentUtils.createShareImageIntent(m_ImagePath);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                success = true;
                break;

            case "OPEN_IMAGE":
                openImage();
                success = true;
                break;

            // Reads EXTRA_FILE_NAME again rather than using m_ImagePath, though both come from the
            // same extra.
            case "IMAGE_DELETE":
                deleteImage(getIntent().getStringExtra("EXTRA_FILE_NAME"));
                success = true;
                break;

            // Refreshes the notification with the same flags that
            // ScreenshotNotificationRequestActivity.showNotification uses.
            case "Stop":
                ScreenshotManager.updateNotification(this, false, false, true, null);
                success = true;
                break;

            // Without the permission, it is requested. With it, the dialog lets the user reset or
            // change the save location. Either way the activity stays open.
            case "ACTION_NEED_WRITE_PERMISSION":
                if (!hasPermission(storagePermission))
                    requestPermission(storagePermission);
                else
                    showWritePermissionDialog();
                success = false;
                break;

            case "ACTION_MEDIA_NOT_MOUNTED":
                success = true;
                break;

            default:
                success = true;
                String error = String.format("%s(): unsupported action=%s", "NotificationActionHandlerActivity", m_Action);
                logger.logError(this, new RuntimeException(error), false, error);
                break;
        }

        return success;
    }

    /**
     * The toast reports success when the file is already gone, and failure only when the file
     * exists and delete returns false. ImageFileDeleteTask then runs on a new single-thread
     * executor that is shut down at once, so its thread ends after that one task. Last, the
     * screenshot notification is cancelled.
     */
    private void deleteImage(String path)
    {
        final File file = new File(path);
        ToastUtils.showInfo(this, file.exists() ?
                file.delete() ?
                        getString(R.string.deleted_successfully) :
                        getString(R.string.failed_to_delete) :
                        getString(R.string.deleted_successfully));
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new ImageFileDeleteTask(this, file));
        executorService.shutdown();
        NotificationManagerCompat.from(this).cancel(ScreenshotNotificationRequestActivity.NOTIFICATION_ID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        m_ImagePath = getIntent().getStringExtra("EXTRA_FILE_NAME");
        m_Action = getIntent().getAction();

        // With an empty action there is nothing to do. Otherwise the activity closes only if
        // handleAction reports that it is done.
        if (Strings.isEmpty(m_Action))
        {
            finish();
        }
        else if (handleAction())
            finish();
    }
}
