package com.jalnoren.service.standin;

import com.jalnoren.service.GoogleAnalyticsComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Analytics service ("GoogleAnalytics"; nothing is sent): it keeps the
 * screens and events it is told, in order.
 */
public class AnalyticsStandIn implements GoogleAnalyticsComponent {

    /** "screen|name" or "category|action[|value]". */
    public final List<String> events = new ArrayList<>();

    @Override
    public void setScreenName(String name) {
        events.add("screen|" + name);
    }

    @Override
    public void sendEvent(String category, String action) {
        events.add(category + "|" + action);
    }

    @Override
    public void sendEvent(String category, String action, String value) {
        events.add(category + "|" + action + "|" + value);
    }
}
