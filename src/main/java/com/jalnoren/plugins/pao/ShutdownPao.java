/*
 * Finishes only the current activity and leaves the process and any other activities running. When
 * there is no current activity, the call does nothing.
 */
package com.jalnoren.plugins.pao;

import android.app.Activity;

import com.jalnoren.app.App;

/**
 * Leaving the game.
 */
public class ShutdownPao {

    /** Inside a host app: closes the game's page and returns to the host, which keeps running. */
    public static void exitGameForSuperApp() {
        Activity activity = App.get().getCurrentActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
