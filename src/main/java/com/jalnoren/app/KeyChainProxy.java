package com.jalnoren.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Keychain entries scoped by platform and kept in a preferences file: the same key under another
 * platform is another entry.
 */
public class KeyChainProxy {

    private static final KeyChainProxy INSTANCE = new KeyChainProxy();
    /** Between platform and key in the stored name; platforms hold no such character. */
    private static final char SEP = '\u0001';

    public static KeyChainProxy get() {
        return INSTANCE;
    }

    private SharedPreferences store() {
        return App.get().getSharedPreferences("jalnoren_keychain_proxy", Context.MODE_PRIVATE);
    }

    private static String name(String key, String platform) {
        return (platform == null ? "" : platform) + SEP + key;
    }

    public void platformPutExtra(String key, String value, String platform) {
        store().edit().putString(name(key, platform), value).apply();
    }

    public String platformGetExtra(String key, String def, String platform) {
        return store().getString(name(key, platform), def);
    }

    public void platformRemoveKey(String key, String platform) {
        store().edit().remove(name(key, platform)).apply();
    }

    /** Every entry as JSON: {platform: {key: value}}. */
    public String getAllData() {
        JsonObject all = new JsonObject();
        for (Map.Entry<String, ?> e : store().getAll().entrySet()) {
            int i = e.getKey().indexOf(SEP);
            String platform = e.getKey().substring(0, i);
            if (!all.has(platform)) {
                all.add(platform, new JsonObject());
            }
            all.getAsJsonObject(platform).addProperty(e.getKey().substring(i + 1), (String) e.getValue());
        }
        return all.toString();
    }
}
