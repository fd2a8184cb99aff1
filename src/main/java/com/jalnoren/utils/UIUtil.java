/*
 * Small static helpers over the app context: task posting and the tablet check pass straight to
 * ResHelper, while the rest read resources.
 */
package com.jalnoren.utils;

import android.content.res.Configuration;

import androidx.core.content.ContextCompat;

import com.jalnoren.app.App;

/**
 * The main thread, the screen and colours.
 */
public class UIUtil {

    /** Runs the task later on the main thread, whichever thread posts it. */
    public static void postTaskSafely(Runnable task) {
        ResHelper.post(task);
    }

    public static boolean isTablet() {
        return ResHelper.isTablet();
    }

    public static boolean deviceIsNightModel() {
        // Masking keeps only the night bits, so a configuration whose night mode is undefined
        // counts as not night.
        int mode = App.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(App.get(), colorRes);
    }
}
