/*
 * Forwards screen names and events to the component registered under moduleName,
 * "GoogleAnalytics", and does nothing when the lookup returns null.
 */
package com.jalnoren.facade;

import com.jalnoren.service.GoogleAnalyticsComponent;

/**
 * Analytics 事件统计对外桥接。
 */
public class GoogleAnalyticsBridge extends BridgeBase {
    private static final String moduleName = "GoogleAnalytics";

    public static void setScreenName(String titleName) {
        GoogleAnalyticsComponent component = (GoogleAnalyticsComponent) getComponent(moduleName);
        if (component != null) {
            component.setScreenName(titleName);
        }
    }

    public static void sendEvent(String category, String action) {
        GoogleAnalyticsComponent component = (GoogleAnalyticsComponent) getComponent(moduleName);
        if (component != null) {
            component.sendEvent(category, action);
        }
    }

    /**
     * Calls the three-argument sendEvent overload, so value reaches the component unchanged
     * alongside category and action.
     */
    public static void sendEventWithValue(String category, String action, String value) {
        GoogleAnalyticsComponent component = (GoogleAnalyticsComponent) getComponent(moduleName);
        if (component != null) {
            component.sendEvent(category, action, value);
        }
    }
}
