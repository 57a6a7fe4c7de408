package com.tools.screenshot.logging;

import ab.androidcommons.utils.Analytics;

import android.content.Context;
import android.util.Log;

public class Logger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public void log(String message) {
        Log.v(tag, message);
    }

    public void info(String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public void warn(String message) {
        Log.w(tag, message);
    }

    public void error(String message) {
        Log.e(tag, message);
    }

    public void logError(Context context, Throwable throwable, boolean report, String format, Object... args) {
        final String message = String.format(format, args);
        Log.e(tag, message, throwable);
        if (report) {
            Analytics.getInstance(context).trackEvent("Error", tag, message + ": " + throwable, null);
        }
    }
}
