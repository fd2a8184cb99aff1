/*
 * Maps analytics calls onto GoogleAnalyticsBridge events, always using the event id as the
 * category. The single shared instance holds no state.
 */
package com.jalnoren.analytics;

import com.jalnoren.facade.GoogleAnalyticsBridge;

import java.util.Map;

/**
 * The "Analytics" events: each goes to the GoogleAnalytics component, with the event id as the
 * category.
 */
public class AnalyticsManager {

    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    /** A plain event: the id is also the action. */
    public void onEventRecord(String eventId) {
        GoogleAnalyticsBridge.sendEvent(eventId, eventId);
    }

    public void recordEventKey(String eventId, String type) {
        GoogleAnalyticsBridge.sendEvent(eventId, type);
    }

    public void recordEventKeyValue(String eventId, String key, String value) {
        GoogleAnalyticsBridge.sendEventWithValue(eventId, key, value);
    }

    /** Each entry as action and value. */
    public void recordEventMap(String eventId, Map<String, String> map) {
        for (Map.Entry<String, String> e : map.entrySet()) {
            // Sends one event per entry, in the map's own iteration order; an empty map sends
            // nothing. Example: id "shop" with {"item":"hat"} sends (shop, item, hat).
            GoogleAnalyticsBridge.sendEventWithValue(eventId, e.getKey(), e.getValue());
        }
    }

    /** Each entry as the value "key=value" of the action. */
    public void recordEventWithMap(String eventId, String action, Map<String, String> map) {
        for (Map.Entry<String, String> e : map.entrySet()) {
            // Example: id "shop", action "buy" and {"item":"hat"} send (shop, buy, "item=hat"). A
            // null value gives "item=null".
            GoogleAnalyticsBridge.sendEventWithValue(eventId, action, e.getKey() + "=" + e.getValue());
        }
    }
}
