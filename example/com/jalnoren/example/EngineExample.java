package com.jalnoren.example;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.JniCallback;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bbmodule.system.route.BBRouter;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game engine's part, played under Robolectric: it boots App, calls into the SDK the way
 * the engine does and prints what comes back. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineExample {

    private static void print(String what, Object result) {
        System.out.println("[engine] " + what + " -> " + result);
    }

    @Test
    public void run() {
        App app = App.get();
        print("App started, channel", app.channel);
        print("screen vertical", app.isScreenVertical);
        print("tablet", app.mDeviceIsPad);
        routes();
    }

    /** Route requests of both tables (table.action params -> code result), and the hook's calls. */
    private void routes() {
        BlockingQueue<String> hook = new LinkedBlockingQueue<>();
        JniCallback.setHook((platform, method, key, data) -> hook.add(method + "(" + key + ") " + data));
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"level\":3}"));
            String[][] requests = {{"base", "getVersionName", null}, {"base", "getDeviceModel", null},
                    {"base", "setAKeyChain", "{\"key\":\"best\",\"value\":\"42\"}"}, {"base", "getAllAKeyChain", null},
                    {"base", "getMetaData", "{\"key\":\"CHANNEL\"}"}, {"base", "getSDCardPath", "{}"},
                    {"base", "getRequest", "{\"url\":\"" + server.url("/level") + "\",\"callback_method\":\"onLevel\",\"callback_key\":\"k1\"}"},
                    {"account", "showLogin", null}, {"account", "isLogin", null}, {"account", "isMembers", null},
                    {"account", "checkIsPaid", "{\"productId\":\"full_game\"}"}, {"account", "thirdPay", "{}"}};
            for (String[] q : requests) {
                BBRouteRequest r = BBRouter.route(q[0], q[1], q[2], "game");
                print("route " + q[0] + "." + q[1] + (q[2] == null ? "" : " " + q[2]), r.resultCode + " " + r.result);
            }
            for (int i = 0; i < 2; i++) {
                print("hook", hook.poll(5, TimeUnit.SECONDS));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
