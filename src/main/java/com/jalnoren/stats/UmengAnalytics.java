/*
 * Sends statistics events to the Umeng SDK and copies them to StatsLogger and, on request, to
 * AnalyticsManager. A single shared instance runs init first to configure MobclickAgent. After
 * that, each on* method checks and trims the event ID, builds a label or a one-entry map, and
 * hands the SDK call to ResHelper.runOnUiThread through the report helpers. beginEvent and
 * endEvent share the eventStartTimes map, so endEvent reports a duration only for an eventName,
 * key and value triple that beginEvent stored earlier.
 */
package com.jalnoren.stats;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.analytics.AnalyticsManager;
import com.jalnoren.app.App;
import com.jalnoren.facade.StatsLogger;
import com.jalnoren.utils.DeviceUtils;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.ResHelper;
import com.jalnoren.utils.SessionInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class UmengAnalytics {

    private String tag = "Umeng";
    /**
     * The instance is created once, when SingletonHolder is first touched, so every caller shares
     * the same eventStartTimes map.
     */
    public static synchronized UmengAnalytics getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Sets the SDK switches (activity duration tracking, debug mode, device check, scenario type)
     * before calling UMConfigure.init, then runs StatsStartup afterwards.
     */
    public void init() {
        // 取消默认的Activity交互事件统计;
        MobclickAgent.openActivityDurationTrack(false);

        // Debug logging in the SDK follows the app's debugMode flag.
        if (App.get().debugMode) {
            MobclickAgent.setDebugMode(true);
        } else {
            // 调试模式
            MobclickAgent.setDebugMode(false);
        }

        // On an emulator the SDK's device check is turned off.
        if (DeviceUtils.isEmulator()) {
            MobclickAgent.setCheckDevice(false);
        }

        // The IS_UGAME preference picks the game scenario, which also initialises UMGameAgent;
        // otherwise the normal app scenario is used.
        if (App.get().preferences.getBoolean("IS_UGAME")) {
            Logger.info("This is UGame");
            UMGameAgent.init(App.get());
            MobclickAgent.setScenarioType(App.get(), MobclickAgent.EScenarioType.E_UM_GAME);
        } else {
            Logger.info("This is UApp");
            MobclickAgent.setScenarioType(App.get(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        }

        UMConfigure.init(App.get(), UMConfigure.DEVICE_TYPE_PHONE, null);

        StatsStartup.run();
    }

    public void onStart() {
    }

    public void onResume(String pageName) {
    }

    /*****************************
     * 事件统计分析
     * ************************
     */
    public void onEvent(String eventID) {
        // Unlike the label variants, this method neither checks the ID for emptiness nor trims it;
        // the ID goes to Umeng and StatsLogger as given.
        reportEvent(App.get(), eventID);
        StatsLogger.record(eventID);
    }

    /*****************************
     * 事件统计分析 根据条件判断 是否需要添加到 Analytics事件
     * ************************
     */
    public void onEventWithFlag(String eventID, boolean analytics) {
        // The Umeng report and the StatsLogger entry happen on every call; AnalyticsManager sees
        // the ID only when analytics is true.
        onEvent(eventID);
        if (analytics) {
            AnalyticsManager.getInstance().onEventRecord(eventID);
        }
    }

    public void onEventLabel(String eventID, String type) {
        // A null or empty eventID is ignored, and an empty type falls back to a plain event. Umeng
        // gets the trimmed ID but StatsLogger gets it untrimmed, so " open " is reported as "open"
        // but logged as " open ".
        if (!TextUtils.isEmpty(eventID)) {
            if (TextUtils.isEmpty(type)) {
                reportEvent(App.get(), eventID.trim());
                StatsLogger.record(eventID);
            } else {
                reportEventLabel(App.get(), eventID.trim(), type);
                StatsLogger.record(eventID, type);
            }
        }
    }

    /***************************** 事件统计分析 根据条件判断 是否需要添加到 Analytics事件 ***************************/
    public void onEventLabelWithFlag(String eventID, String type, boolean analytics) {
        // Branches the same way as onEventLabel. With analytics true, the plain case also calls
        // AnalyticsManager.onEventRecord and the labelled case calls recordEventKey with the type.
        if (!TextUtils.isEmpty(eventID)) {
            if (TextUtils.isEmpty(type)) {
                reportEvent(App.get(), eventID.trim());
                if (analytics) {
                    AnalyticsManager.getInstance().onEventRecord(eventID.trim());
                }
                StatsLogger.record(eventID);
            } else {
                reportEventLabel(App.get(), eventID.trim(), type);
                if (analytics) {
                    AnalyticsManager.getInstance().recordEventKey(eventID.trim(), type);
                }
                StatsLogger.record(eventID, type);
            }
        }
    }

    /**
     * eventID must be non-null because it is trimmed without a check. An empty value sends key as
     * the label, otherwise a one-entry map is sent: ("buy", "coins", "") reports the label
     * "coins", while ("buy", "coins", "100") reports {coins=100}.
     */
    public void onEventKeyValue(String eventID, String key, String value) {
        if (TextUtils.isEmpty(value)) {
            reportEventLabel(App.get(), eventID.trim(), key);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put(key, value);
            reportEventMap(App.get(), eventID.trim(), map);
        }
        StatsLogger.record(eventID, key, value);
    }

    /***************************** 事件统计分析 根据条件判断 是否需要添加到 Analytics事件 ***************************/
    public void onEventKeyValueWithFlag(String eventID, String key, String value, boolean analytics) {
        // Matches onEventKeyValue. When analytics is true, the same split goes to
        // AnalyticsManager: recordEventKey for the label case and recordEventKeyValue for the map
        // case.
        if (TextUtils.isEmpty(value)) {
            reportEventLabel(App.get(), eventID.trim(), key);
            if (analytics) {
                AnalyticsManager.getInstance().recordEventKey(eventID.trim(), key);
            }
        } else {
            Map<String, String> map = new HashMap<>();
            map.put(key, value);
            reportEventMap(App.get(), eventID.trim(), map);
            if (analytics) {
                AnalyticsManager.getInstance().recordEventKeyValue(eventID.trim(), key, value);
            }
        }
        StatsLogger.record(eventID, key, value);
    }

    public void onEventMap(String eventID, Map map) {
        // The map goes to Umeng as given, and nothing is written to StatsLogger.
        if (!TextUtils.isEmpty(eventID)) {
            reportEventMap(App.get(), eventID.trim(), map);
        }
    }

    public void onEventDefaultValue(String eventID, String value) {
        // The session ID from SessionInfo takes the place of a key. An empty value reports it as
        // the label; otherwise it becomes the map key for value. eventID is not trimmed here.
        if (TextUtils.isEmpty(value)) {
            reportEventLabel(App.get(), eventID, SessionInfo.getSessionId());
            StatsLogger.record(eventID, SessionInfo.getSessionId());
        } else {
            Map<String, String> map = new HashMap<>();
            map.put(SessionInfo.getSessionId(), value);
            reportEventMap(App.get(), eventID, map);
            // In this branch StatsLogger gets value before the session ID.
            StatsLogger.record(eventID, value, SessionInfo.getSessionId());
        }
    }

    /*****************************
     * 记录type和key 到 Analytics事件
     * ************************
     */
    public void recordEventKey(String eventName, String type, String key) {
        // Reports only to AnalyticsManager and StatsLogger, not to Umeng, and needs both eventName
        // and type to be non-empty. An empty key selects recordEventKey; otherwise
        // recordEventKeyValue takes key as the value.
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(type)) {
            if (TextUtils.isEmpty(key)) {
                AnalyticsManager.getInstance().recordEventKey(eventName, type);
                StatsLogger.record(eventName, type);
            } else {
                AnalyticsManager.getInstance().recordEventKeyValue(eventName, type, key);
                StatsLogger.record(eventName, type, key);
            }
        }
    }

    /*****************************
     * 定义事件action 并添加到Analytics
     * ************************
     */
    public void onEventRecord(String eventID) {
        // Records the ID with AnalyticsManager only; no Umeng report is made.
        if (!TextUtils.isEmpty(eventID)) {
            AnalyticsManager.getInstance().onEventRecord(eventID);
            StatsLogger.record(eventID);
        }
    }

    /*****************************
     * 定义事件action 并添加到Analytics
     * ************************
     */
    public void onEventMapRecord(String eventID, String action, String key, String value) {
        // eventID, action and key must all be non-empty. With no value, action maps to key through
        // recordEventMap: ("shop", "open", "gems", "") sends {open=gems}. With a value, key maps
        // to value and action is passed on its own to recordEventWithMap.
        if (!TextUtils.isEmpty(eventID) && !TextUtils.isEmpty(action) && !TextUtils.isEmpty(key)) {
            Map<String, String> map = new HashMap<String, String>();
            if (TextUtils.isEmpty(value)) {
                map.put(action, key);
                AnalyticsManager.getInstance().recordEventMap(eventID, map);
                StatsLogger.record(eventID, action, key);
            } else {
                map.put(key, value);
                AnalyticsManager.getInstance().recordEventWithMap(eventID, action, map);
                StatsLogger.record(eventID, action, key, value);
            }
        }
    }

    /*****************************
     * 统计数值型自定义事件
     * ************************
     */
    public void onEventWithValue(String eventID, String label, int value) {
        if (!TextUtils.isEmpty(eventID)) {
            // Only the exact string "" takes the plain path. A null label goes to the map path with
            // a null "value".
            if ("".equals(label)) {
                reportEvent(App.get(), eventID.trim());
            } else {
                Map<String, String> map = new HashMap<>();
                map.put("value", label);
                // The int becomes Umeng's numeric event value, and the label sits under the fixed
                // map key "value": ("level", "boss", 30) reports {value=boss} with 30.
                reportEventValue(App.get(), eventID.trim(), map, value);
            }
        }
    }

    public void onPageStart(String pageName) {
        // Null and empty page names are dropped before any SDK call.
        if (pageName != null && !"".equals(pageName)) {
            reportPageStart(pageName);
        }
    }

    public void onPageEnd(String pageName) {
        if (pageName != null && !"".equals(pageName)) {
            reportPageEnd(pageName);
        }
    }

    public void onPause(String pageName) {

    }

    public static void killUmeng() {
        Logger.info("Umeng kill");
    }

    private void reportEvent(final Context context, final String eventID) {
        // Each report helper wraps its single MobclickAgent call in a Runnable handed to
        // ResHelper.runOnUiThread; the parameters are final so the anonymous class can capture
        // them.
        ResHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(context, eventID);
            }
        });
    }

    private void reportEventLabel(final Context context, final String eventID, final String label) {
        ResHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(context, eventID, label);
            }
        });
    }

    private void reportEventMap(final Context context, final String eventID, final Map<String, String> map) {
        ResHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(context, eventID, map);
            }
        });
    }

    /**
     * Public, unlike the other helpers. Both onEventWithValue and endEvent use it, and endEvent
     * passes its own context instead of App.get().
     */
    public void reportEventValue(final Context context, final String eventID, final Map<String, String> map, final int value) {
        ResHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEventValue(context, eventID, map, value);
            }
        });

    }

    private void reportPageStart(final String pageName) {
        ResHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onPageStart(pageName);
            }
        });
    }

    private void reportPageEnd(final String pageName) {
        ResHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onPageEnd(pageName);
            }
        });
    }

    // 声明一个集合，用于存储事件信息
    Map<String, Map<String, Map<String, String>>> eventStartTimes = new HashMap<>();

    /**
     * @param eventName event name
     * @param key       key
     * @param value     value
     */
    public void beginEvent(String eventName, String key, String value) {
        // Start times are whole seconds since the epoch, stored as strings in a map that goes from
        // eventName to key to value to start time. Calling this again with the same triple
        // overwrites the earlier start, so endEvent measures from the latest call.
        long startTime = System.currentTimeMillis() / 1000;

        // 初始化Map集合，保证集合不为空
        Map<String, Map<String, String>> keyMap = eventStartTimes.get(eventName);
        if (null == keyMap) {
            keyMap = new HashMap<>();
        }

        Map<String, String> valueMap = keyMap.get(key);
        if (null == valueMap) {
            valueMap = new HashMap<>();
        }

        // 往集合添加数据
        valueMap.put(value, Long.toString(startTime));
        // The inner maps are put back because newly created ones are not yet linked into their
        // parents; for maps that already exist the put does no harm.
        keyMap.put(key, valueMap);
        eventStartTimes.put(eventName, keyMap);

        String eventBegin = "EventBegin,eventName:" + eventName + ",Key:" + key + ",value:" + value;
        Logger.log(tag, eventBegin);
        StatsLogger.record(eventBegin);
    }

    /**
     * @param context   context context
     * @param eventName event name
     * @param key       key
     * @param value     value
     */
    public void endEvent(Context context, String eventName, String key, String value) {
        // 取集合中的数据
        Map<String, Map<String, String>> keyMap = eventStartTimes.get(eventName);
        // A missing event, key or value each logs the same not-started message to Logger and
        // StatsLogger and returns without reporting.
        if (null == keyMap) {
            String recordError = "事件未开始，eventName:" + eventName + ",Key:" + key + ",value:" + value;
            Logger.log(tag, recordError);
            StatsLogger.record(recordError);
            return;
        }

        Map<String, String> valueMap = keyMap.get(key);
        if (null == valueMap) {
            String recordError = "事件未开始，eventName:" + eventName + ",Key:" + key + ",value:" + value;
            Logger.log(tag, recordError);
            StatsLogger.record(recordError);
            return;
        }

        // startTime is the string written by beginEvent, which is parsed back with Long.valueOf.
        String startTime = valueMap.get(value);
        if (null == startTime) {
            String recordError = "事件未开始，eventName:" + eventName + ",Key:" + key + ",value:" + value;
            Logger.log(tag, recordError);
            StatsLogger.record(recordError);
            return;
        }

        // 日志上报
        int passTime = (int) (System.currentTimeMillis() / 1000 - Long.valueOf(startTime));
        // The elapsed seconds become the numeric value, with {key=value} as the map: a begin at
        // 1000 s and an end at 1075 s reports 75.
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        reportEventValue(context, eventName, map, passTime);

        String eventEnd = "EventEnd,eventName:" + eventName + ",Key:" + key + ",value" + value + ",time:" + passTime;
        Logger.log(tag, eventEnd);
        StatsLogger.record(eventEnd);

        // 清除已经上报的数据，data map内没有数据，则清除所有数据
        valueMap.remove(value);
        // Pruning works from the inner map outward so no empty maps are left behind; if two values
        // are open under one key, ending one keeps the key and the other start time.
        if (valueMap.isEmpty()) {
            keyMap.remove(key);
        }
        if (keyMap.isEmpty()) {
            eventStartTimes.remove(eventName);
        }
    }

    /**
     * 上报页面事件
     *
     * @param pageName  页面名称
     * @param eventName 事件名称
     */
    public void reportTiming(String eventName, String pageName) {
        // The current page from ResHelper is the key, and the value is the version name joined to
        // pageName with "_": version "2.1" and page "shop" give "2.1_shop". That value is never
        // empty, so onEventKeyValue always takes its map path.
        getInstance().onEventKeyValue(eventName, ResHelper.getPageName(), ResHelper.getVersionName() + "_" + pageName);
    }

    private static class SingletonHolder {
        /**
         * The JVM initialises the holder class once and under its own locking, so the instance is
         * built lazily and only once.
         */
        private static final UmengAnalytics INSTANCE = new UmengAnalytics();
    }
}
