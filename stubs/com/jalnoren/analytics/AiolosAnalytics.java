package com.jalnoren.analytics;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.Gson;
import com.jalnoren.app.App;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Aiolos analytics service (its SDK and server can't be had here): it keeps the
 * events it is told, in order, where the example and the tests can read them.
 */
public class AiolosAnalytics {

    private static final AiolosAnalytics INSTANCE = new AiolosAnalytics();

    /** Each recorded event as "eventId|msg". */
    public final List<String> events = new ArrayList<>();

    public static AiolosAnalytics get() {
        return INSTANCE;
    }

    public void recordEvent(String eventId, String msg) {
        events.add(eventId + "|" + msg);
    }

    /** The device data the service's init would send (nothing is sent here), as JSON. */
    public String getDevInitData() {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("androidId", getAndroidId(App.get()));
        data.put("model", Build.MODEL);
        data.put("osVersion", Build.VERSION.RELEASE);
        data.put("packageName", App.get().getPackageName());
        return new Gson().toJson(data);
    }

    public String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
