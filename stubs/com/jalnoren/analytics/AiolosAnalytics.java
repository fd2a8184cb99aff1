package com.jalnoren.analytics;

import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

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

    /** The data the service's init would send: none, as nothing is sent here. */
    public String getDevInitData() {
        return "{}";
    }

    public String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
