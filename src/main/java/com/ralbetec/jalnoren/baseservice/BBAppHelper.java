/*
 * Static holders for the channel and the international flag; the channel starts as an empty string
 * and the flag as false.
 */
package com.ralbetec.jalnoren.baseservice;

import com.jalnoren.app.App;

/**
 * The app's channel and edition, as BaseServiceConfig sets them.
 */
public class BBAppHelper {

    private static String channel = "";
    private static boolean internationalApp;

    /** Starts from the channel in the app's settings. */
    public static void init() {
        // init overwrites any channel set earlier, so call it before setChannel when both are
        // used.
        channel = App.get().channel;
    }

    public static void setChannel(String channelId) {
        channel = channelId;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setIsInternationalApp(boolean isInternational) {
        internationalApp = isInternational;
    }

    public static boolean isInternationalApp() {
        return internationalApp;
    }
}
