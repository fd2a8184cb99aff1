package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK's MobclickAgent (the SDK and its server can't be had here):
 * it keeps the settings, events and pages it is told, in order, where the example and the tests
 * can read them.
 */
public class MobclickAgent {

    public enum EScenarioType {E_UM_GAME, E_UM_NORMAL}

    /** Each event as "id", "id|label", "id|{map}" or "id|{map}|value". */
    public static final List<String> events = new ArrayList<>();
    /** Each page as "start:name" or "end:name". */
    public static final List<String> pages = new ArrayList<>();
    public static boolean activityDurationTrack = true;
    public static boolean debugMode;
    public static boolean checkDevice = true;
    public static EScenarioType scenarioType;

    public static void openActivityDurationTrack(boolean open) {
        activityDurationTrack = open;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setCheckDevice(boolean check) {
        checkDevice = check;
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        scenarioType = type;
    }

    public static void onEvent(Context context, String eventId) {
        // Only appends to the static list; the real MobclickAgent reports the event to Umeng
        // analytics.
        events.add(eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        events.add(eventId + "|" + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        events.add(eventId + "|" + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        events.add(eventId + "|" + map + "|" + value);
    }

    public static void onPageStart(String page) {
        // Only records the name; the real call starts timing the page for Umeng's page-duration
        // statistics.
        pages.add("start:" + page);
    }

    public static void onPageEnd(String page) {
        pages.add("end:" + page);
    }
}
