package com.ralbetec.jalnoren.debug.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralbetec.jalnoren.debug.base.control.IDebugSystemControl;
import com.ralbetec.jalnoren.debug.base.widget.BaseWidget;
import com.ralbetec.jalnoren.debug.core.bean.GeneralLogBean;
import com.ralbetec.jalnoren.debug.core.bean.HttpGroup;
import com.ralbetec.jalnoren.debug.core.bean.LogModelBean;
import com.ralbetec.jalnoren.debug.core.manager.DebugConfigManager;
import com.ralbetec.jalnoren.debug.core.manager.DebugLogControl;
import com.ralbetec.jalnoren.debug.core.manager.DebugNetworkManager;
import com.ralbetec.jalnoren.debug.core.manager.DebugSystemControl;
import com.ralbetec.jalnoren.debug.core.ui.activity.ConsoleActivity;
import com.ralbetec.jalnoren.debug.core.ui.activity.ContentActivity;
import com.ralbetec.jalnoren.debug.core.ui.activity.NetworkActivity;
import com.ralbetec.jalnoren.debug.core.ui.widget.ConsoleLayout;
import com.ralbetec.jalnoren.debug.core.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** D4, D6, D7: mode switches, overlay, network logging, the config and the log groups. */
@RunWith(RobolectricTestRunner.class)
public class DebugSystemTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps the switch of the widget at [index] and returns what the listener was told. */
    private List<Boolean> toggle(boolean debugPackage, int index) {
        DebugSystemHelper.init(app, "test", debugPackage);
        DebugSystemControl control = DebugSystemHelper.getDebugSystemControl();
        List<Boolean> told = new ArrayList<>();
        ((IDebugSystemControl) control).setCallback((model, autoDebug) -> told.add(model));
        BaseWidget widget = control.getWidgets().get(index);
        ((LinearLayout) widget.createView(app)).getChildAt(0).performClick();
        return told;
    }

    @Test
    public void modeSwitchesSaveAndTellTheListener() {
        assertEquals("[true, false]", toggle(true, 0).toString());
        assertTrue(SpUtil.INSTANCE.getSwitch("KEY_DEBUG_MODEL", false));
        assertEquals("[false, true]", toggle(false, 0).toString());
        assertTrue(SpUtil.INSTANCE.getSwitch("KEY_RELEASE_MODEL", false));
    }

    @Test
    public void overlayIsAddedWhileDebugIsOnAndOpensTheConsole() {
        DebugSystemHelper.init(app, "test", true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ConsoleLayout overlay = (ConsoleLayout) content.getChildAt(content.getChildCount() - 1);
        overlay.getChildAt(0).performClick();
        assertEquals(ConsoleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private HttpGroup post(MockWebServer server) throws Exception {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        DebugSystemHelper.getDebugSystemControl().addLoggingInterceptor(builder);
        Request request = new Request.Builder().url(server.url("/api"))
                .post(RequestBody.create("hi", MediaType.get("text/plain"))).build();
        int before = DebugNetworkManager.INSTANCE.getLogs().size();
        try (Response response = builder.build().newCall(request).execute()) {
            assertEquals("ok", response.body().string());
        }
        List<HttpGroup> logs = DebugNetworkManager.INSTANCE.getLogs();
        return logs.size() > before ? logs.get(logs.size() - 1) : null;
    }

    @Test
    public void requestsAreRecordedOnlyWithTheNetworkSwitchOn() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setResponseCode(201).setBody("ok"));
            server.enqueue(new MockResponse().setResponseCode(201).setBody("ok"));
            assertEquals(null, post(server));

            toggle(false, 1);
            HttpGroup bean = post(server);
            assertEquals("POST", bean.getMethod());
            assertEquals(201, bean.getCode());
            assertEquals("hi", bean.getRequestBody());
            assertEquals("ok", bean.getResponseBody());

            Activity list = DebugConsoleUiTest.open(NetworkActivity.class, null);
            ViewGroup rows = (ViewGroup) list.findViewById(android.R.id.content);
            ViewGroup rv = (ViewGroup) rows.getChildAt(0);
            rv.getChildAt(rv.getChildCount() - 1).performClick();
            String[] lines = shadowOf(list).getNextStartedActivity().getStringArrayExtra("contents");
            assertEquals("code: 201", lines[1]);
        }
    }

    @Test
    public void configReadsTheSavedSwitchesAndMissingProperties() {
        assertTrue(DebugConfigManager.INSTANCE.getCurrentDebugModel(true));
        assertFalse(DebugConfigManager.INSTANCE.getCurrentDebugModel(false));
        SpUtil.INSTANCE.saveSwitch(DebugConfigManager.KEY_DEBUG_MODEL, true);
        SpUtil.INSTANCE.saveSwitch(DebugConfigManager.KEY_RELEASE_MODEL, true);
        assertFalse(DebugConfigManager.INSTANCE.getCurrentDebugModel(true));
        assertTrue(DebugConfigManager.INSTANCE.getCurrentDebugModel(false));
        assertFalse(DebugConfigManager.INSTANCE.isDebugMode(app.getPackageName()));
        assertFalse(DebugSystemHelper.getDebugSystemControl().isDebug());
    }

    @Test
    public void logsAreCountedPerGroupAndUnknownTypesUngrouped() {
        DebugLogControl control = new DebugLogControl();
        control.init();
        control.addAppLog("a", "t1", "t2");
        control.addAppLog("b");
        control.addExceptionLog(new IllegalStateException("x"));
        control.addGeneralLog(300, "c");
        control.addGeneralLog(300, "d");
        Map<Integer, LogModelBean> groups = control.getLogModelMap();
        assertEquals(6, groups.size());
        assertEquals(new LogModelBean(102, "广告日志", 0, 0), groups.get(102));
        assertEquals(new LogModelBean(101, "应用日志", 2, 2), groups.get(101));
        assertEquals(new LogModelBean(105, "错误日志", 1, 1), groups.get(105));
        assertEquals(new LogModelBean(300, "未分组", 2, 2), groups.get(300));
        GeneralLogBean first = control.getLogs().get(0);
        assertArrayEquals(new String[]{"t1", "t2"}, first.getTags());
        assertEquals("[error]", java.util.Arrays.toString(control.getLogs().get(2).getTags()));
    }
}
