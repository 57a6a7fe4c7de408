package com.tools.screenshot.service;

import ab.androidcommons.ui.events.ServiceEvent;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.ui.activities.ScreenshotNotificationRequestActivity;
import com.tools.screenshot.ui.widgets.OverlaySetting;
import com.tools.screenshot.util.ScreenshotManager;

import de.greenrobot.event.EventBus;

public class ScreenshotService extends Service implements View.OnClickListener {
    private static volatile boolean running;
    private ImageButton overlayButton;

    public static boolean isRunning() {
        return running;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        EventBus.getDefault().post(new ServiceEvent(true));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ScreenshotManager.updateNotification(this, true, true, false, null);
        final boolean overlay = OverlaySetting.isEnabled(this);
        if (overlay && overlayButton == null) {
            overlayButton = new ImageButton(this);
            overlayButton.setImageDrawable(new IconDrawable(this, MaterialIcons.md_camera).colorRes(android.R.color.white).sizeDp(32));
            overlayButton.setOnClickListener(this);
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            windowManager().addView(overlayButton, params);
        } else if (!overlay) {
            removeOverlay();
        }
        return START_STICKY;
    }

    private WindowManager windowManager() {
        return (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    private void removeOverlay() {
        if (overlayButton != null) {
            windowManager().removeView(overlayButton);
            overlayButton = null;
        }
    }

    @Override
    public void onClick(View view) {
        ScreenshotNotificationRequestActivity.start(this, "Overlay Button", false);
    }

    @Override
    public void onDestroy() {
        removeOverlay();
        ScreenshotManager.updateNotification(this, true, false, false, null);
        running = false;
        EventBus.getDefault().post(new ServiceEvent(false));
        super.onDestroy();
    }
}
