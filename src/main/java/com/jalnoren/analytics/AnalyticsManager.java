package com.jalnoren.analytics;

import java.util.Map;

/**
 * The "Analytics" events.
 */
public class AnalyticsManager {

    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void onEventRecord(String eventId) {
    }

    public void recordEventKey(String eventId, String type) {
    }

    public void recordEventKeyValue(String eventId, String key, String value) {
    }

    public void recordEventMap(String eventId, Map<String, String> map) {
    }

    public void recordEventWithMap(String eventId, String action, Map<String, String> map) {
    }
}
