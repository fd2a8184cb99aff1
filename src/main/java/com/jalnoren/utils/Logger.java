/*
 * Wraps android.util.Log: log and d write debug lines under the tag Jalnoren, the two-argument log
 * uses the given tag, and info writes at info level.
 */
package com.jalnoren.utils;

import android.util.Log;

/**
 * The SDK's log, over android.util.Log.
 */
public class Logger {

    private static final String TAG = "Jalnoren";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
