package com.umeng.analytics.game;

import android.content.Context;

/**
 * Stand-in for the Umeng SDK's game agent (the SDK can't be had here): it keeps whether it was
 * initialised.
 */
public class UMGameAgent {

    public static boolean initialized;

    public static void init(Context context) {
        // Only sets the flag; the real init starts Umeng's game statistics.
        initialized = true;
    }
}
