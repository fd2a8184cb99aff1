/*
 * Collects static helpers that read app resources, settings and the current activity through App.
 * It also holds one Handler on the main looper, shared by post and runOnUiThread.
 */
package com.jalnoren.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.baseservice.utils.LanguageUtil;

/**
 * Resources, screen sizes and the main thread.
 */
public class ResHelper {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static String getString(int resId) {
        return App.get().getString(resId);
    }

    /** The app's language, such as "en" or "zh": the default that was set, else the device's. */
    public static String getLanguage() {
        return LanguageUtil.getLanguage();
    }

    public static void post(Runnable runnable) {
        // Always queues the runnable, even on the main thread, so it runs after the current
        // message ends; YouTubeClient uses this method as its callback executor.
        handler.post(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs at once; elsewhere it is queued, so code after this
        // call may not see its effects yet.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /** Layout units to pixels. */
    public static int toPx(int unit) {
        // Multiplies by App's layoutScale and rounds to the nearest pixel; for example, 10 units
        // at a scale of 1.5 give 15.
        return Math.round(unit * App.get().layoutScale);
    }

    public static boolean isTablet() {
        return App.get().mDeviceIsPad;
    }

    public static void setBackgroundRes(View view, int resId) {
        view.setBackgroundResource(resId);
    }

    /** The current activity's class name, or "" with none. */
    public static String getPageName() {
        Activity activity = App.get().getCurrentActivity();
        return activity == null ? "" : activity.getClass().getSimpleName();
    }

    public static String getVersionName() {
        try {
            return App.get().getPackageManager().getPackageInfo(App.get().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string is returned when the app's own package info cannot be read.
            return "";
        }
    }
}
