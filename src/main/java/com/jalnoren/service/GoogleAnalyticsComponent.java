/*
 * Contract for naming the current screen and sending events, with or without a value string.
 */
package com.jalnoren.service;

/**
 * The analytics service ("GoogleAnalytics"): screens and events.
 */
public interface GoogleAnalyticsComponent {
    void setScreenName(String name);

    void sendEvent(String category, String action);

    void sendEvent(String category, String action, String value);
}
