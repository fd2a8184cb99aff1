/*
 * Static reads and writes of single values in one private preferences file named "jalnoren_prefs",
 * looked up through App.get() on every call. Getters return the given default when the key is
 * absent; putString, putInt and remove go through an editor that is applied at once.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnoren.app.App;

/**
 * The app's preferences, in one shared-preferences file.
 */
public class SpUtil {

    private static SharedPreferences sp() {
        // Fetching the file by name each time needs no cached field, because the system hands back
        // the same preferences object for the same name.
        return App.get().getSharedPreferences("jalnoren_prefs", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public static float getFloat(String key, float def) {
        return sp().getFloat(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }

    /** {@link #getBoolean(String, boolean)} with false, for {@code App.get().preferences}. */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }
}
