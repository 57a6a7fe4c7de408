/*
 * Robolectric tests that drive screenshot capture and the notification actions from start to
 * finish. The three shadows stand in for the media projection host: a granted request yields a
 * projection, the Surface the app renders into is kept in Mirrored.surface, and every image read
 * back is a display-sized buffer of 0xFF bytes. requestCapture walks the request activity into the
 * capture activity and answers its projection request with RESULT_OK or RESULT_CANCELED, depending
 * on whether Mirrored.surface was set. Capture tests must therefore set that shared static before
 * calling it. The remaining tests open the request and action-handler activities with action
 * extras and file paths, then check the started intents, the deleted files and the notifications
 * left.
 */
package com.tools.screenshot.ui.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import ab.androidcommons.prefs.Prefs;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.projection.*;
import android.os.*;
import android.support.v7.app.AlertDialog;
import android.view.Surface;

import com.tools.screenshot.AppTest;
import com.tools.screenshot.service.ScreenshotService;
import com.tools.screenshot.util.ScreenshotManager;

import java.io.*;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The host's part: the grant gives a projection that mirrors white frames into the surface. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = {CaptureTest.Granted.class, CaptureTest.Mirrored.class, CaptureTest.WhiteFrame.class})
public class CaptureTest extends AppTest {

    // Returns a fresh MediaProjection shadow instance whatever resultCode and data are passed.
    @Implements(MediaProjectionManager.class)
    public static class Granted {
        @Implementation
        protected MediaProjection getMediaProjection(int resultCode, Intent data) {
            return Shadow.newInstanceOf(MediaProjection.class);
        }
    }

    // Keeps the target Surface handed to createVirtualDisplay so a test can post frames into it;
    // stop does nothing, so finishing a capture never reaches framework projection code.
    @Implements(MediaProjection.class)
    public static class Mirrored {
        /**
         * Static, so it is shared across tests; each capture test assigns it before
         * requestCapture, and null there means the request is answered as cancelled.
         */
        static Surface surface;

        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                Surface target, VirtualDisplay.Callback callback, Handler handler) {
            surface = target;
            return null;
        }

        @Implementation
        protected void stop() {
        }
    }

    // Bound by class name because ImageReader's SurfaceImage is not public; every image the app
    // acquires reports one opaque white plane covering the display.
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class WhiteFrame extends ShadowImageReader.ShadowSurfaceImage {
        /**
         * The shadowed SurfaceImage, needed as the enclosing instance when constructing its inner
         * SurfacePlane.
         */
        @RealObject
        Object image;

        @Implementation
        protected Image.Plane[] getPlanes() throws Exception {
            int width = app().getResources().getDisplayMetrics().widthPixels;
            // Four bytes per pixel over the whole display; a 320x480 display, for example, gives
            // 320*480*4 = 614,400 bytes.
            byte[] pixels = new byte[width * app().getResources().getDisplayMetrics().heightPixels * 4];
            // Each byte is -1, which is 0xFF, so every RGBA pixel is fully opaque white, the value
            // the saved PNG is checked for.
            Arrays.fill(pixels, (byte) -1);
            // SurfacePlane is a non-public inner class, so reflection passes the enclosing image
            // first, then row stride width*4, pixel stride 4 and the wrapped buffer.
            return new Image.Plane[]{ReflectionHelpers.callConstructor(
                    (Class<Image.Plane>) Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane"),
                    ClassParameter.from(image.getClass(), image), ClassParameter.from(int.class, width * 4),
                    ClassParameter.from(int.class, 4), ClassParameter.from(ByteBuffer.class, ByteBuffer.wrap(pixels)))};
        }
    }

    // Starts the notification request flow, builds the request activity from the intent that start
    // queued, and confirms it launched nothing at once.
    private static ScreenCaptureLollipopAndAbove requestCapture() {
        ScreenshotNotificationRequestActivity.start(app(), "Test", true);
        Activity request = Robolectric.buildActivity(ScreenshotNotificationRequestActivity.class, nextStarted()).setup().get();
        assertNull(shadowOf(request).getNextStartedActivity());
        // Advancing the main looper by one second runs the delayed launch of the capture activity
        // that the previous assertion showed was not immediate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ScreenCaptureLollipopAndAbove capture = Robolectric.buildActivity(ScreenCaptureLollipopAndAbove.class, nextStarted()).setup().get();
        // Answers the capture activity's own pending request, so its result handler sees the
        // request code it used; OK only when a surface was prepared.
        shadowOf(capture).receiveResult(shadowOf(capture).getNextStartedActivityForResult().intent,
                Mirrored.surface == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, new Intent());
        return capture;
    }

    // With the toast preference on and a surface ready, five frames are posted; only after the
    // fifth does a PNG appear, and the activity then finishes, notifies, toasts the path and
    // vibrates.
    @Test
    public void grantedCaptureSavesTheFifthFrameAndNotifies() throws Exception {
        Prefs.put(app(), "PREF_DISPLAY_TOAST", true);
        Mirrored.surface = new Surface();
        ScreenCaptureLollipopAndAbove capture = requestCapture();
        for (int i = 0; i < 5; i++) {
            // Checked before each post, so passing all five rounds proves frames one to four saved
            // nothing.
            assertEquals(0, ScreenshotManager.getSaveDirectory(app()).list().length);
            // Locking and posting an empty canvas queues one frame on the recorded surface; idle
            // lets the image callback run.
            Mirrored.surface.unlockCanvasAndPost(Mirrored.surface.lockCanvas(null));
            idle();
        }
        File saved = ScreenshotManager.getSaveDirectory(app()).listFiles()[0];
        assertTrue(saved.getName().matches("Screenshot_[0-9-]+\\.png"));
        // ImageIO reads back pixel (5,5) as opaque white, showing WhiteFrame's bytes reached the
        // file.
        assertEquals(0xFFFFFFFF, javax.imageio.ImageIO.read(saved).getRGB(5, 5));
        assertTrue(capture.isFinishing());
        Notification notification = shadowOf(notifications()).getNotification(ScreenshotNotificationRequestActivity.NOTIFICATION_ID);
        // The result notification's tap opens the image, and its second action is Delete.
        assertEquals("OPEN_IMAGE", shadowOf(notification.contentIntent).getSavedIntent().getAction());
        assertEquals("Delete", notification.actions[1].title);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(saved.getPath()));
        assertEquals(100, shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    // A null surface makes requestCapture deliver RESULT_CANCELED; the running service keeps its
    // ongoing notification, the latest toast reports the failure, and the folder stays empty.
    @Test
    public void refusedCaptureSavesNothing() {
        Mirrored.surface = null;
        Robolectric.buildService(ScreenshotService.class).create();
        assertTrue(requestCapture().isFinishing());
        assertTrue(notifications().getActiveNotifications()[0].isOngoing());
        Robolectric.buildService(ScreenshotService.class).destroy();
        assertEquals("Failed to save image", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ScreenshotManager.getSaveDirectory(app()).list().length);
    }

    // Makes an empty a.png in the current save directory; an existing file is reused because
    // createNewFile's result is ignored.
    private static File screenshot() throws IOException {
        File file = new File(ScreenshotManager.getSaveDirectory(app()), "a.png");
        file.createNewFile();
        return file;
    }

    // putExtra changes and returns the same intent, so the file path is added only when a file is
    // given.
    private static <T extends Activity> T open(Class<T> type, Intent intent, File file) {
        return Robolectric.buildActivity(type, file == null ? intent : intent.putExtra("EXTRA_FILE_NAME", file.getPath())).setup().get();
    }

    private static Activity request(int action, File file) {
        return open(ScreenshotNotificationRequestActivity.class, new Intent().putExtra("EXTRA_ACTION", action), file);
    }

    // Action 0 opens HomeActivity, action 1 deletes the file, its media store entry and the
    // notification posted for it, and action 2 posts the shortcut notification.
    @Test
    public void requestActionsOpenDeleteAndShow() throws Exception {
        request(0, null);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        File file = screenshot();
        ScreenshotManager.onScreenshotTaken(app(), file);
        request(1, file);
        assertFalse(file.exists());
        // The media store deletion is waited for rather than asserted at once.
        await(() -> MediaStoreProvider.deleted.contains(file.getPath()));
        assertEquals(0, notifications().getActiveNotifications().length);
        request(2, null);
        assertEquals(ScreenshotManager.SHORTCUT_NOTIFICATION_ID, notifications().getActiveNotifications()[0].getId());
    }

    private static NotificationActionHandlerActivity handle(String action, File file) {
        return open(NotificationActionHandlerActivity.class, new Intent(action), file);
    }

    // getShortClassName strips the package only when the class name starts with it; the assertions
    // compare against full class names, and intents without a component yield their action.
    private static String started(String action, File file) {
        handle(action, file);
        Intent intent = nextStarted();
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName();
    }

    @Test
    public void notificationActionsDoWhatTheySay() throws Exception {
        File file = screenshot();
        assertEquals(SettingsActivity.class.getName(), started("OPEN_SETTINGS", null));
        assertEquals(HomeActivity.class.getName(), started("OPEN_APP", null));
        assertEquals(Intent.ACTION_SEND, started("SHARE_IMAGE", file));
        assertEquals(ImageDetailsActivity.class.getName(), started("OPEN_IMAGE", file));
        // OPEN_IMAGE without a file finishes immediately and starts nothing.
        assertTrue(handle("OPEN_IMAGE", null).isFinishing());
        assertNull(nextStarted());
        // Stop leaves one active notification, which ACTION_REMOVE_SHORTCUT then removes.
        handle("Stop", null);
        assertEquals(1, notifications().getActiveNotifications().length);
        handle("ACTION_REMOVE_SHORTCUT", null);
        assertEquals(0, notifications().getActiveNotifications().length);
        handle("IMAGE_DELETE", file);
        assertFalse(file.exists());
        // An unknown action finishes the activity and logs a line under the activity's tag ending
        // in the action name.
        assertTrue(handle("unknown", null).isFinishing());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("NotificationActionHandlerActivity");
        assertTrue(logs.get(logs.size() - 1).msg.endsWith("unsupported action=unknown"));
    }

    @Test
    public void storageActionsAskForThePermissionFirst() {
        String write = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Without write permission, quick capture first requests WRITE_EXTERNAL_STORAGE; grant
        // result 0 is PERMISSION_GRANTED, after which capture starts flagged as coming from the
        // shortcut.
        NotificationActionHandlerActivity quick = handle("ACTION_TAKE_SCREENSHOT_QUICKLY", null);
        assertEquals(write, shadowOf(quick).getLastRequestedPermission().requestedPermissions[0]);
        quick.onRequestPermissionsResult(1, new String[]{write}, new int[]{0});
        assertTrue(nextStarted().getBooleanExtra("EXTRA_FROM_SHORTCUT", false));
        assertTrue(quick.isFinishing());

        // With an unusable save folder and the permission granted, the write-permission dialog is
        // answered negative, then positive. Afterwards SettingsActivity has been started, and the
        // folder is back at the default location and exists on disk.
        Prefs.put(app(), "PREF_IMAGE_LOC", "/nowhere");
        shadowOf(app()).grantPermissions(write);
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            handle("ACTION_NEED_WRITE_PERMISSION", null);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        }
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
        File folder = ScreenshotManager.getSaveDirectory(app());
        assertEquals(ScreenshotManager.getDefaultSaveLocation(), folder);
        assertTrue(folder.isDirectory());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Saved successfully"));
    }
}
