package com.jalnoren.bbmodule.system.route;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

import com.google.gson.JsonParser;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.JniCallback;
import com.jalnoren.plugins.pao.HotFixPao;
import com.jalnoren.utils.SpUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** BaseRouteTable's jobs (R1-R7) through BBRouter, as the engine sends them. */
@RunWith(RobolectricTestRunner.class)
public class BaseRouteTableTest {

    static BBRouteRequest r(String action, String params) {
        return BBRouter.route("base", action, params, "game");
    }

    static Object result(String action, String params) {
        BBRouteRequest req = r(action, params);
        assertEquals(action, BBRouteConstant.success(), req.resultCode);
        return req.result;
    }

    @Test
    public void deviceAndAppInfo() {
        assertEquals("com.jalnoren", result("getPackageName", null));
        assertEquals("9.55.00.00", result("getVersionName", null));
        assertEquals("official", result("getChannel", null));
        assertEquals(false, result("isTablet", null));
        assertEquals(android.os.Build.MODEL, JsonParser.parseString((String) result("getDeviceInfo", null))
                .getAsJsonObject().get("model").getAsString());
        Settings.Secure.putString(App.get().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", result("getAndroidId", null));
        assertEquals("a1b2", result("getNewDeviceId", null));
        assertEquals(result("getGUID", null), result("getGUID", null));
        assertTrue(Long.parseLong((String) result("getSDTotalSize", null)) >= 0);
    }

    @Test
    public void preferencesTypedAndSchemeParams() {
        assertEquals(BBRouteConstant.success(), r("setSharedPreferences", "{\"key\":\"k\",\"value\":\"v\"}").resultCode);
        assertEquals("v", result("getSharedPreferences", "{\"key\":\"k\"}"));
        assertEquals("v", result("getStringForKey", "{\"key\":\"k\"}"));
        r("removeSharedPreferences", "{\"key\":\"k\"}");
        assertEquals("", result("getSharedPreferences", "{\"key\":\"k\"}"));
        SpUtil.putInt("n", 7);
        assertEquals(7, result("getStringForKey", "{\"key\":\"n\",\"parmType\":\"INT\"}"));
        App.get().getSharedPreferences("jalnoren_prefs", 0).edit().putFloat("f", 0.5f).apply();
        assertEquals(0.5, result("getStringForKey", "{\"key\":\"f\",\"parmType\":\"double\"}"));
        // an unknown type sets no result; an empty key answers emptyParam
        assertEquals(BBRouteConstant.noResult(), r("getStringForKey", "{\"key\":\"n\",\"parmType\":\"x\"}").resultCode);
        assertEquals(BBRouteConstant.emptyParam(), r("getStringForKey", "{\"key\":\"\"}").resultCode);
        assertEquals(BBRouteConstant.emptyParam(), r("setSharedPreferences", "{}").resultCode);
        // read and clear
        SpUtil.putString("SCHEME_URL_PARAMS", "a=1");
        assertEquals("a=1", result("getSchemeUrlParams", null));
        assertEquals("", result("getSchemeUrlParams", null));
    }

    @Test
    public void keyChainAndPlatformScopedKeyChain() {
        r("setKeyChain", "{\"key\":\"k\",\"value\":\"v\"}");
        assertEquals("v", result("getKeyChain", "{\"key\":\"k\"}"));
        assertEquals(BBRouteConstant.emptyParam(), r("setKeyChain", "{\"key\":\"k\",\"value\":\"\"}").resultCode);
        r("deleteKeyChain", "{\"key\":\"k\"}");
        assertEquals("", result("getKeyChain", "{\"key\":\"k\"}"));

        r("setAKeyChain", "{\"key\":\"k\",\"value\":\"g\"}");
        BBRouter.route("base", "setAKeyChain", "{\"key\":\"k\",\"value\":\"w\"}", "web");
        assertEquals("g", result("getAKeyChain", "{\"key\":\"k\"}"));
        assertEquals("{\"game\":{\"k\":\"g\"},\"web\":{\"k\":\"w\"}}", result("getAllAKeyChain", null));
        r("removeAKeyChainKey", "{\"key\":\"k\"}");
        assertEquals("", result("getAKeyChain", "{\"key\":\"k\"}"));
        assertEquals("w", BBRouter.route("base", "getAKeyChain", "{\"key\":\"k\"}", "web").result);
        assertEquals(BBRouteConstant.emptyParam(), r("getAKeyChain", "{}").resultCode);
    }

    @Test
    public void typedMetaData() {
        App.get().METADATA.putInt("I", 3);
        App.get().METADATA.putLong("L", 4L);
        App.get().METADATA.putDouble("D", 1.5);
        App.get().METADATA.putBoolean("B", true);
        assertEquals("official", result("getMetaData", "{\"key\":\"CHANNEL\"}"));
        assertEquals(3, result("getMetaData", "{\"key\":\"I\",\"parmType\":\"int\"}"));
        assertEquals(4L, result("getMetaData", "{\"key\":\"L\",\"parmType\":\"long\"}"));
        assertEquals(1.5, result("getMetaData", "{\"key\":\"D\",\"parmType\":\"double\"}"));
        assertEquals(true, result("getMetaData", "{\"key\":\"B\",\"parmType\":\"boolean\"}"));
        assertEquals(0, result("getMetaData", "{\"key\":\"missing\",\"parmType\":\"int\"}"));
        assertEquals(BBRouteConstant.emptyParam(), r("getMetaData", "{}").resultCode);
    }

    @Test
    public void httpRequestsAnsweredThroughTheHook() throws Exception {
        BlockingQueue<String> calls = new LinkedBlockingQueue<>();
        JniCallback.setHook((platform, method, key, data) -> calls.add(platform + "|" + method + "|" + key + "|" + data));
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("hello"));
            server.enqueue(new MockResponse().setResponseCode(500).setBody("oops"));
            String url = server.url("/a").toString();
            r("getRequest", "{\"url\":\"" + url + "\",\"callback_method\":\"onGet\",\"callback_key\":\"k1\"}");
            assertEquals("game|onGet|k1|{\"code\":200,\"data\":\"hello\"}", calls.poll(5, TimeUnit.SECONDS));
            RecordedRequest get = server.takeRequest();
            assertEquals("official", get.getHeader("channel"));

            r("postRequest", "{\"url\":\"" + url + "\",\"post_params\":{\"n\":1},\"callback_method\":\"onPost\",\"callback_key\":\"k2\"}");
            assertEquals("game|onPost|k2|{\"code\":500,\"data\":\"oops\"}", calls.poll(5, TimeUnit.SECONDS));
            RecordedRequest post = server.takeRequest();
            assertEquals("POST", post.getMethod());
            assertEquals("{\"n\":1.0}", post.getBody().readUtf8());

            server.shutdown();
            r("getRequest", "{\"url\":\"" + url + "\",\"callback_method\":\"onGet\",\"callback_key\":\"k3\"}");
            assertTrue(calls.poll(5, TimeUnit.SECONDS).startsWith("game|onGet|k3|{\"code\":-1,"));
        } finally {
            JniCallback.setHook(null);
        }
        assertEquals(BBRouteConstant.emptyParam(), r("getRequest", "{}").resultCode);
    }

    @Test
    public void gamePatchPathStartsTheHotFixOnlyForTheFirstVersion() {
        HotFixPao.requests = 0;
        assertEquals("", result("getGamePatchPath", null));
        assertEquals(HotFixPao.getGamePatchPath(), result("getGamePatchPath", "{\"version\":\"1\"}"));
        assertEquals(1, HotFixPao.requests);
        result("getGamePatchPath", "{\"version\":\"2\"}");
        assertEquals(1, HotFixPao.requests);
        assertEquals("2", SpUtil.getString("game2dversion", ""));
        App.get().u3d = true;
        assertEquals(HotFixPao.getGamePatchPath(), result("getGamePatchPath", null));
    }

    @Test
    public void exitAndSystemPages() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        r("exitGameForSuperApp", null);
        assertTrue(game.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        assertEquals(BBRouteConstant.success(), r("jumpToApplicationSettingPage", null).resultCode);
        Intent settings = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.jalnoren", settings.getDataString());
        r("jumpToPermissionPage", null);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(App.get()).getNextStartedActivity().getAction());

        assertEquals(BBRouteConstant.success(), r("exit", null).resultCode);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void unknownActionOrTableSetsNoResult() {
        BBRouteRequest req = r("noSuchAction", null);
        assertEquals(BBRouteConstant.noResult(), req.resultCode);
        assertNull(req.result);
        assertEquals(BBRouteConstant.noResult(), BBRouter.route("noSuchTable", "getChannel", null, "game").resultCode);
    }
}
