package com.tools.screenshot.ui.activities;

import ab.androidcommons.utils.ToastUtils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.service.ScreenshotService;
import com.tools.screenshot.util.ScreenshotManager;
import com.tools.screenshot_pro.R;

import java.io.File;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenCaptureLollipopAndAbove extends Activity {
    static final Logger logger = new Logger(ScreenCaptureLollipopAndAbove.class.getSimpleName());

    final Lock imageLock = new ReentrantLock();
    ProjectionMetrics projectionMetrics;
    private MediaProjection projection;
    private VirtualDisplay virtualDisplay;
    private ImageReader imageReader;

    static class ProjectionMetrics {
        final DisplayMetrics displayMetrics = new DisplayMetrics();

        ProjectionMetrics(Activity activity) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        }
    }

    public static void start(Context context, boolean fromShortcut) {
        context.startActivity(new Intent(context, ScreenCaptureLollipopAndAbove.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private MediaProjectionManager projectionManager() {
        return (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(projectionManager().createScreenCaptureIntent(), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        projection = resultCode == RESULT_OK ? projectionManager().getMediaProjection(resultCode, data) : null;
        if (projection == null) {
            logger.warn("screen capture was not granted");
            onCaptureFinished(null);
            return;
        }
        projectionMetrics = new ProjectionMetrics(this);
        final DisplayMetrics metrics = projectionMetrics.displayMetrics;
        imageReader = ImageReader.newInstance(metrics.widthPixels, metrics.heightPixels, PixelFormat.RGBA_8888, 2);
        imageReader.setOnImageAvailableListener(new ImageSaveListener(this), null);
        virtualDisplay = projection.createVirtualDisplay("screenshot", metrics.widthPixels, metrics.heightPixels,
                metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
    }

    void onCaptureFinished(File file) {
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }
        if (projection != null) {
            projection.stop();
        }
        if (file == null) {
            ToastUtils.showError(this, getString(R.string.failed_to_save_image));
        } else {
            ScreenshotManager.onScreenshotTaken(this, file);
        }
        ScreenshotManager.updateNotification(this, true, ScreenshotService.isRunning(), false, null);
        finish();
    }
}
