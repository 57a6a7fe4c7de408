/*
 * Captures screenshots and handles everything around them. It resolves and creates the save
 * folder, names files by time and format, and runs screencap through su; it then indexes the file
 * and gives the feedback chosen in preferences. updateNotification drives both the shortcut
 * notification and the per-screenshot one, whose buttons open NotificationActionHandlerActivity
 * with an action string and, for a screenshot, its path.
 */
package com.tools.screenshot.util;

import ab.androidcommons.prefs.Prefs;
import ab.androidcommons.utils.ToastUtils;
import ab.util.text.Strings;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaActionSound;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;

import com.tools.screenshot.service.ScreenshotService;
import com.tools.screenshot.ui.activities.NotificationActionHandlerActivity;
import com.tools.screenshot.ui.activities.ScreenshotNotificationRequestActivity;
import com.tools.screenshot.ui.fragments.SettingsFragment;
import com.tools.screenshot.ui.widgets.NotificationShortcutCheckbox;
import com.tools.screenshot_pro.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ScreenshotManager {
    /**
     * Fixed id of the shortcut notification; the saved-screenshot notification uses
     * ScreenshotNotificationRequestActivity.NOTIFICATION_ID instead.
     */
    public static final int SHORTCUT_NOTIFICATION_ID = 1;

    public static File getDefaultSaveLocation() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
    }

    public static File getSaveLocation(Context context) {
        final String path = Prefs.get(context, "PREF_IMAGE_LOC", null);
        // A missing or empty PREF_IMAGE_LOC falls back to the Screenshots subfolder of the public
        // Pictures folder.
        return Strings.isEmpty(path) ? getDefaultSaveLocation() : new File(path);
    }

    public static File getSaveDirectory(Context context) {
        final File directory = getSaveLocation(context);
        // Creates the folder along with any missing parents; an existing folder is left alone.
        directory.mkdirs();
        return directory;
    }

    public static Bitmap.CompressFormat getImageFormat(Context context) {
        // valueOf needs an exact CompressFormat constant name such as PNG or JPEG and throws
        // IllegalArgumentException for any other string.
        return Bitmap.CompressFormat.valueOf(SettingsFragment.getSaveFormat(context));
    }

    public static File createScreenshotFile(Context context) {
        // The timestamp goes down to milliseconds, in Locale.US digits. With PNG the name has the
        // form Screenshot_yyyyMMdd-HHmmss-SSS.png, since name() lowercased gives png or jpeg.
        final String time = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(new Date());
        final String extension = getImageFormat(context).name().toLowerCase(Locale.US);
        return new File(getSaveDirectory(context), "Screenshot_" + time + "." + extension);
    }

    public static void takeScreenshot(String path) throws IOException, InterruptedException {
        // Needs an su binary. The root shell runs screencap -p to write the capture to path, and
        // this call blocks until the process exits.
        final Process process = Runtime.getRuntime().exec(new String[]{"su", "-c", "screencap -p " + path});
        // Any nonzero exit status becomes an IOException carrying the code.
        if (process.waitFor() != 0) {
            throw new IOException("screencap failed, exit code " + process.exitValue());
        }
    }

    public static void onScreenshotTaken(Context context, File file) {
        // Adds the file to the media index so galleries can list it; no completion callback is
        // used.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        // Preference defaults: notification shown, toast off, vibration on for 100 ms, shutter
        // sound off.
        if (!Prefs.get(context, "PREF_SAVE_SILENTLY", false)) {
            updateNotification(context, false, false, true, file);
        }
        if (Prefs.get(context, "PREF_DISPLAY_TOAST", false)) {
            ToastUtils.showInfo(context, String.format("%s\n%s", file, context.getString(R.string.saved_successfully)));
        }
        if (Prefs.get(context, "PREF_VIBRATE", true)) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
        }
        if (Prefs.get(context, "PREF_PLAY_SOUND", false)) {
            new MediaActionSound().play(MediaActionSound.SHUTTER_CLICK);
        }
    }

    /**
     * With a file: that screenshot's notification. Without: the shortcut, shown when show is set,
     * or restore is and the shortcut is on; else removed.
     */
    public static void updateNotification(Context context, boolean restore, boolean ongoing, boolean show, File file) {
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        final int id = file == null ? SHORTCUT_NOTIFICATION_ID : ScreenshotNotificationRequestActivity.NOTIFICATION_ID;
        // Cancels unless show is set, or restore is set with the shortcut enabled. Example:
        // setShortcutShown(false) passes restore=true, show=false and no file, so id 1 is
        // cancelled; onScreenshotTaken passes show=true with a file, so it posts.
        if (!show && !(restore && NotificationShortcutCheckbox.isShortcutShown(context))) {
            manager.cancel(id);
            return;
        }
        final Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O needs a channel before posting; the same low-importance screenshot channel
            // serves both notifications.
            manager.createNotificationChannel(new NotificationChannel("screenshot", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, "screenshot");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.ic_menu_camera).setOngoing(ongoing);
        if (file == null) {
            builder.setContentTitle(context.getString(R.string.tap_to_take_screenshot))
                    .setContentIntent(action(context, "ACTION_TAKE_SCREENSHOT_QUICKLY", null))
                    .addAction(0, context.getString(R.string.settings), action(context, "OPEN_SETTINGS", null))
                    .addAction(0, context.getString(R.string.remove), action(context, "ACTION_REMOVE_SHORTCUT", null));
        } else {
            // The saved notification auto-cancels when tapped, and the tap opens the image; share
            // and delete act on the same file. Its single id means a new screenshot replaces the
            // previous one.
            builder.setContentTitle(context.getString(R.string.screenshot_saved))
                    .setContentText(file.getName())
                    .setAutoCancel(true)
                    .setContentIntent(action(context, "OPEN_IMAGE", file))
                    .addAction(0, context.getString(R.string.share), action(context, "SHARE_IMAGE", file))
                    .addAction(0, context.getString(R.string.delete), action(context, "IMAGE_DELETE", file));
        }
        manager.notify(id, builder.build());
    }

    private static PendingIntent action(Context context, String action, File file) {
        final Intent intent = new Intent(context, NotificationActionHandlerActivity.class).setAction(action);
        if (file != null) {
            intent.putExtra("EXTRA_FILE_NAME", file.getAbsolutePath());
        }
        // The request code is the action's hash, so each action string has one PendingIntent.
        // FLAG_UPDATE_CURRENT replaces its file extra with the latest one, which matches the one
        // saved notification on screen.
        return PendingIntent.getActivity(context, action.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void refresh(Context context) {
        // Only sends a new start request to an already running service; when the service is
        // stopped, nothing starts.
        if (ScreenshotService.isRunning()) {
            context.startService(new Intent(context, ScreenshotService.class));
        }
    }
}
