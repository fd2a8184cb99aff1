package com.jalnoren.plugins.pao;

import com.jalnoren.app.App;

import java.io.File;

/**
 * Stand-in for the hot-fix service (its server can't be had here): it counts the requests it is
 * asked to start and downloads nothing, so the patch folder stays as the app left it.
 */
public class HotFixPao {

    /** How many hot-fix requests were started. */
    public static int requests;

    public static void startRequestServiceHotFixInfo() {
        requests++;
    }

    /** The folder the game's patches are kept in. */
    public static String getGamePatchPath() {
        return new File(App.get().getFilesDir(), "hotfix").getAbsolutePath();
    }
}
