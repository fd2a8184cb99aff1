/*
 * Exercises the base route table through BBRouter with JSON parameters built from key-value pairs.
 * It covers app and device facts, typed reads of preferences and metadata, a keychain kept per
 * platform, HTTP calls answered later through JniCallback, the game patch path, and pages or exits
 * started by routes. ok() fails on any code other than success and returns the result. r() keeps
 * the raw request so that refused calls can be checked by resultCode. Routes run as platform game
 * unless a test calls BBRouter.route itself with web.
 */
package com.jalnoren.bbmodule.system.route;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Process;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.JniCallback;
import com.jalnoren.plugins.pao.HotFixPao;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.debug.core.manager.DebugConfigManager;
import com.ralbetec.jalnoren.debug.core.manager.DebugNetworkManager;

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

/** BaseRouteTable's device, storage, keychain, metadata, HTTP and page actions through BBRouter, as the engine sends them. */
@RunWith(RobolectricTestRunner.class)
public class BaseRouteTableTest {

    /**
     * Arguments are read in key, value pairs, so kv must have an even length; an odd length throws
     * ArrayIndexOutOfBoundsException. Every value goes in as a JSON string. So r("getMetaData")
     * sends {}, and r("getStringForKey","key","n","parmType","INT") sends
     * {"key":"n","parmType":"INT"}.
     */
    static BBRouteRequest r(String action, String... kv) {
        JsonObject params = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            params.addProperty(kv[i], kv[i + 1]);
        }
        return BBRouter.route("base", action, params.toString(), "game");
    }

    /**
     * The action name is the assert message, so a failure names the route that did not return
     * success.
     */
    static Object ok(String action, String... kv) {
        BBRouteRequest req = r(action, kv);
        assertEquals(action, BBRouteConstant.success(), req.resultCode);
        return req.result;
    }

    @Test
    public void deviceAndAppInfo() {
        assertEquals("com.jalnoren", ok("getPackageName"));
        assertEquals("9.55.00.00", ok("getVersionName"));
        assertTrue(((String) ok("getDeviceInfo")).contains("\"model\":\"" + android.os.Build.MODEL + "\""));
        // Robolectric's Settings.Secure accepts the write, so getAndroidId is checked against a
        // value set here.
        Settings.Secure.putString(App.get().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", ok("getAndroidId"));
        // Two calls return the same GUID, so the value is stable across calls.
        assertEquals(ok("getGUID"), ok("getGUID"));
    }

    @Test
    public void preferencesTypedAndSchemeParams() {
        ok("setSharedPreferences", "key", "k", "value", "v");
        assertEquals("v", ok("getStringForKey", "key", "k"));
        ok("removeSharedPreferences", "key", "k");
        // After removal, the read returns an empty string, not null.
        assertEquals("", ok("getSharedPreferences", "key", "k"));
        SpUtil.putInt("n", 7);
        // parmType picks the stored type: INT in upper case reads the int 7, written through
        // SpUtil.putInt, as an Integer.
        assertEquals(7, ok("getStringForKey", "key", "n", "parmType", "INT"));
        // Writing straight to jalnoren_prefs assumes that is the preferences file the route reads.
        App.get().getSharedPreferences("jalnoren_prefs", 0).edit().putFloat("f", 0.5f).apply();
        // double in lower case widens the stored float, and 0.5f widens to exactly 0.5, so the
        // equality holds. A value such as 0.1f would widen to a different double than 0.1.
        assertEquals(0.5, ok("getStringForKey", "key", "f", "parmType", "double"));
        // An unknown parmType gives noResult() instead of a string read.
        assertEquals(BBRouteConstant.noResult(), r("getStringForKey", "key", "n", "parmType", "x").resultCode);
        SpUtil.putString("SCHEME_URL_PARAMS", "a=1");
        // The scheme parameters are handed out once: the first read returns a=1, and the next
        // returns an empty string.
        assertEquals("a=1", ok("getSchemeUrlParams"));
        assertEquals("", ok("getSchemeUrlParams"));
    }

    @Test
    public void keyChainAndPlatformScopedKeyChain() {
        ok("setKeyChain", "key", "k", "value", "v");
        assertEquals("v", ok("getKeyChain", "key", "k"));
        // An empty value is refused with emptyParam().
        assertEquals(BBRouteConstant.emptyParam(), r("setKeyChain", "key", "k", "value", "").resultCode);
        ok("deleteKeyChain", "key", "k");
        assertEquals("", ok("getKeyChain", "key", "k"));

        ok("setAKeyChain", "key", "k", "value", "g");
        // The same key under platform web is kept apart from game's copy, and getAllAKeyChain
        // returns one JSON object per platform.
        BBRouter.route("base", "setAKeyChain", "{\"key\":\"k\",\"value\":\"w\"}", "web");
        assertEquals("{\"game\":{\"k\":\"g\"},\"web\":{\"k\":\"w\"}}", ok("getAllAKeyChain"));
        // Removing k as game leaves web's entry, which still reads w.
        ok("removeAKeyChainKey", "key", "k");
        assertEquals("", ok("getAKeyChain", "key", "k"));
        assertEquals("w", BBRouter.route("base", "getAKeyChain", "{\"key\":\"k\"}", "web").result);
    }

    @Test
    public void typedMetaData() {
        App.get().METADATA.putInt("I", 3);
        App.get().METADATA.putDouble("D", 1.5);
        // CHANNEL needs no parmType and reads official, the same value the HTTP test expects in
        // the channel header.
        assertEquals("official", ok("getMetaData", "key", "CHANNEL"));
        assertEquals(3, ok("getMetaData", "key", "I", "parmType", "int"));
        assertEquals(1.5, ok("getMetaData", "key", "D", "parmType", "double"));
        // With no key, getMetaData is refused with emptyParam().
        assertEquals(BBRouteConstant.emptyParam(), r("getMetaData").resultCode);
    }

    @Test
    public void httpRequestsAnsweredThroughTheHook() throws Exception {
        BlockingQueue<String> calls = new LinkedBlockingQueue<>();
        // Callbacks may arrive off the test thread, so they go into a BlockingQueue and each is
        // awaited with a 5-second poll. A timeout yields null and fails the check.
        JniCallback.setHook((platform, method, key, data) -> calls.add(platform + "|" + method + "|" + key + "|" + data));
        try (MockWebServer server = new MockWebServer()) {
            // Responses are served in order: 200 with hello for the GET, then 500 with oops for
            // the POST.
            server.enqueue(new MockResponse().setBody("hello"));
            server.enqueue(new MockResponse().setResponseCode(500).setBody("oops"));
            String url = server.url("/a").toString();
            int logged = DebugNetworkManager.INSTANCE.getLogs().size();
            // The route reports success at once. The answer comes later as JSON with code and
            // data, sent to callback_method with callback_key.
            ok("getRequest", "url", url, "callback_method", "onGet", "callback_key", "k1");
            assertEquals("game|onGet|k1|{\"code\":200,\"data\":\"hello\"}", calls.poll(5, TimeUnit.SECONDS));
            assertEquals("official", server.takeRequest().getHeader("channel"));
            // The log count is unchanged because the debug network switch is still off. saveSwitch
            // below turns it on, so the POST becomes the entry at index logged.
            assertEquals(logged, DebugNetworkManager.INSTANCE.getLogs().size());
            com.ralbetec.jalnoren.debug.core.utils.SpUtil.INSTANCE.saveSwitch(DebugConfigManager.KEY_NETWORK_REQUEST, true);

            ok("postRequest", "url", url, "post_params", "{\"n\":\"1\"}", "callback_method", "onPost", "callback_key", "k2");
            assertEquals("game|onPost|k2|{\"code\":500,\"data\":\"oops\"}", calls.poll(5, TimeUnit.SECONDS));
            RecordedRequest post = server.takeRequest();
            // post_params is sent as the request body exactly as given.
            assertEquals("POST {\"n\":\"1\"}", post.getMethod() + " " + post.getBody().readUtf8());
            assertEquals(url, DebugNetworkManager.INSTANCE.getLogs().get(logged).getUrl());

            // With the server shut down the request fails, and the callback reports code -1.
            server.shutdown();
            ok("getRequest", "url", url, "callback_method", "onGet", "callback_key", "k3");
            assertTrue(calls.poll(5, TimeUnit.SECONDS).startsWith("game|onGet|k3|{\"code\":-1,"));
        } finally {
            // The hook is static, so it is cleared even when an assert fails, which keeps later
            // tests from writing into this queue.
            JniCallback.setHook(null);
        }
    }

    @Test
    public void gamePatchPathStartsTheHotFixOnlyForTheFirstVersion() {
        // HotFixPao.requests is static and counts hot-fix starts, so it is reset first.
        HotFixPao.requests = 0;
        // With no version and u3d unset, the path is empty.
        assertEquals("", ok("getGamePatchPath"));
        assertEquals(HotFixPao.getGamePatchPath(), ok("getGamePatchPath", "version", "1"));
        // After versions 1 and 2 only one start is counted. The latest version, 2, is saved under
        // game2dversion.
        ok("getGamePatchPath", "version", "2");
        assertEquals(1, HotFixPao.requests);
        assertEquals("2", SpUtil.getString("game2dversion", ""));
        // With u3d set, the patch path comes back even without a version.
        App.get().u3d = true;
        assertEquals(HotFixPao.getGamePatchPath(), ok("getGamePatchPath"));
    }

    @Test
    public void exitAndSystemPages() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // exitGameForSuperApp finishes the game activity but leaves the process alive.
        ok("exitGameForSuperApp");
        assertTrue(game.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // The app settings page is opened with a package: URI for this package.
        ok("jumpToApplicationSettingPage");
        assertEquals("package:com.jalnoren", shadowOf(App.get()).getNextStartedActivity().getDataString());
        ok("jumpToPermissionPage");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(App.get()).getNextStartedActivity().getAction());

        // exit runs last; ShadowProcess records the kill rather than ending the test process.
        ok("exit");
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void unknownActionOrTableSetsNoResult() {
        // An unknown action in a known table and an unknown table, even with null parameters, both
        // give noResult().
        assertEquals(BBRouteConstant.noResult(), r("noSuchAction").resultCode);
        assertEquals(BBRouteConstant.noResult(), BBRouter.route("noSuchTable", "getChannel", null, "game").resultCode);
    }
}
