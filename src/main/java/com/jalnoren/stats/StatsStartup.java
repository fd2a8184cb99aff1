/*
 * Sends the app_start event through UmengAnalytics with a null value each time run is called.
 */
package com.jalnoren.stats;

/**
 * The statistics' start: once Umeng is set up, reports the app's start labelled with the session.
 */
class StatsStartup {

    static final String EVENT_START = "app_start";

    static void run() {
        UmengAnalytics.getInstance().onEventDefaultValue(EVENT_START, null);
    }
}
