package com.tools.screenshot.service;

import ab.androidcommons.prefs.Prefs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                && Prefs.get(context, "PREF_AUTO_START_ON_BOOT", false)) {
            context.startService(new Intent(context, ScreenshotService.class));
        }
    }
}
