/*
 * Checks that UmengAnalytics forwards events, pages and timed events to the Umeng classes, whose
 * recorded events, pages and scenario type the tests read back. It also checks that each logged
 * event lands as a type-103 line in the debug log. App.onCreate has already initialised the
 * singleton, so the first test reads that start state before running init again with the game flag
 * set. Flagged variants also forward to the component registered as GoogleAnalytics.
 */
package com.jalnoren.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;
import com.jalnoren.service.standin.AnalyticsStandIn;
import com.jalnoren.utils.ComponentRegistry;
import com.jalnoren.utils.SessionInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.ralbetec.jalnoren.debug.core.DebugSystemHelper;
import com.ralbetec.jalnoren.debug.core.bean.GeneralLogBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UmengAnalyticsTest {

    private final UmengAnalytics umeng = UmengAnalytics.getInstance();

    @Test
    public void initAppliesSettingsAndStartEvent() {
        // App.onCreate ran init: app scenario, no activity tracking, the start event with the session
        assertEquals(MobclickAgent.EScenarioType.E_UM_NORMAL, MobclickAgent.scenarioType);
        assertEquals(false, MobclickAgent.activityDurationTrack);
        assertEquals(1, UMConfigure.deviceType);
        assertTrue(MobclickAgent.events.contains("app_start|" + SessionInfo.getSessionId()));

        // Setting IS_UGAME in the app preferences and calling init again switches to the game
        // scenario and initialises UMGameAgent.
        App.get().getSharedPreferences("jalnoren_prefs", 0).edit().putBoolean("IS_UGAME", true).commit();
        umeng.init();
        assertEquals(MobclickAgent.EScenarioType.E_UM_GAME, MobclickAgent.scenarioType);
        assertTrue(UMGameAgent.initialized);
    }

    @Test
    public void eventsReachTheSdk() {
        MobclickAgent.events.clear();
        umeng.onEventLabel("lbl", "a");
        // An empty event id is dropped entirely. An empty value for a key sends the key alone, as
        // kv|song shows.
        umeng.onEventLabel("", "dropped");
        umeng.onEventKeyValue("kv", "song", "a1");
        umeng.onEventKeyValue("kv", "song", "");
        umeng.onEventMap("map", Collections.singletonMap("k", "v"));
        umeng.onEventWithValue("val", "s", 7);
        // The default-value event uses the session id as its key.
        umeng.onEventDefaultValue("def", "3");
        assertEquals(Arrays.asList("lbl|a", "kv|{song=a1}", "kv|song", "map|{k=v}", "val|{value=s}|7",
                "def|{" + SessionInfo.getSessionId() + "=3}"), MobclickAgent.events);
        // Index 0 holds the start event. The lines that follow match lbl, kv, kv and def with
        // nothing between them, so the dropped call and the map and value events write no log
        // line.
        assertEquals(Arrays.asList("lbl,a", "kv,song,a1", "kv,song,", "def,3," + SessionInfo.getSessionId()),
                statisticalLogs().subList(1, 5));
    }

    @Test
    public void flaggedEventsAlsoReachAnalytics() {
        AnalyticsStandIn analytics = (AnalyticsStandIn) ComponentRegistry.INSTANCE.get("GoogleAnalytics");
        // Only events flagged true reach the analytics component, while the unflagged event is
        // still logged. onEventMapRecord forwards without its empty fourth argument.
        umeng.onEventWithFlag("plain", false);
        umeng.onEventWithFlag("flag", true);
        umeng.onEventLabelWithFlag("lbl", "a", true);
        umeng.onEventKeyValueWithFlag("kv", "song", "a1", true);
        umeng.onEventMapRecord("map", "buy", "hat", "");
        assertEquals(Arrays.asList("flag|flag", "lbl|a", "kv|song|a1", "map|buy|hat"), analytics.events);
        // each event is one log line
        assertEquals(Arrays.asList("plain", "flag", "lbl,a", "kv,song,a1", "map,buy,hat"), statisticalLogs().subList(1, 6));
    }

    /** The debug console's statistical lines, the start event first. */
    private static List<String> statisticalLogs() {
        List<String> logs = new ArrayList<>();
        for (GeneralLogBean bean : DebugSystemHelper.getDebugLogControl().getLogs()) {
            if (bean.getType() == 103) logs.add(bean.getLog());
        }
        return logs;
    }

    @Test
    public void pagesAndTimedEvents() {
        MobclickAgent.pages.clear();
        umeng.onPageStart("home");
        // An empty page name is ignored for both start and end.
        umeng.onPageStart("");
        umeng.onPageEnd("home");
        assertEquals(Arrays.asList("start:home", "end:home"), MobclickAgent.pages);

        MobclickAgent.events.clear();
        // Ending an event that was never begun sends nothing.
        umeng.endEvent(App.get(), "level", "id", "1");
        assertEquals(0, MobclickAgent.events.size());
        // beginEvent stores the start second under event, key and value in eventStartTimes, which
        // the next line backdates.
        umeng.beginEvent("level", "id", "1");
        // started 5 seconds ago
        umeng.eventStartTimes.get("level").get("id").put("1", Long.toString(System.currentTimeMillis() / 1000 - 5));
        umeng.endEvent(App.get(), "level", "id", "1");
        // A second end finds no start time and sends nothing. The single event carries the elapsed
        // seconds: 5, or 6 if a second boundary passes.
        umeng.endEvent(App.get(), "level", "id", "1");
        assertEquals(1, MobclickAgent.events.size());
        assertTrue(MobclickAgent.events.get(0), MobclickAgent.events.get(0).matches("level\\|\\{id=1}\\|[56]"));
    }
}
