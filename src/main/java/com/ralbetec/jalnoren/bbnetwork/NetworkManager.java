/*
 * Builds a fresh header map on each call from platform, channel and build values. getHeaderInfo
 * adds any extras and turns the map into JSON with Gson.
 */
package com.ralbetec.jalnoren.bbnetwork;

import android.os.Build;

import com.google.gson.Gson;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.channel.ChannelUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The headers the app sends with its requests.
 */
public class NetworkManager {

    private static final NetworkManager INSTANCE = new NetworkManager();

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getHeaders() {
        // A LinkedHashMap keeps insertion order, so the JSON lists the keys in the order they are
        // put here.
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("app-package", PlatformSystem.getPackageName());
        headers.put("app-version", PlatformSystem.getVersionName());
        headers.put("channel", ChannelUtil.getModificationChannel());
        headers.put("language", PlatformSystem.getLanguage());
        headers.put("os", "android");
        headers.put("os-version", Build.VERSION.RELEASE);
        headers.put("device-model", Build.MODEL);
        return headers;
    }

    /** The headers as a JSON object. */
    public String getHeaderInfo() {
        return getHeaderInfo(null);
    }

    /** The headers with extra ones (which win on a clash; null for none) as a JSON object. */
    public String getHeaderInfo(Map<String, String> extra) {
        Map<String, String> headers = getHeaders();
        if (extra != null) {
            // An extra key that already exists keeps its place but takes the new value: with extra
            // {"os": "x"}, the JSON's "os" becomes "x". Because the map is built fresh on every
            // call, extras never carry into later results.
            headers.putAll(extra);
        }
        return new Gson().toJson(headers);
    }
}
