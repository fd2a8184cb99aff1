package com.jalnoren.example;

import android.os.Looper;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.plugin.startupview.managers.BaseStartupSystem;
import com.jalnoren.plugins.pao.AdManagerPao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import kotlin.Unit;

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
        startupPage();
    }

    /** The startup page: shown (no stored ad, so the open-screen ad stand-in fills it), then closed. */
    private void startupPage() {
        BaseStartupSystem startup = new BaseStartupSystem(() -> {
            print("startup page closed", true);
            return Unit.INSTANCE;
        });
        startup.showStartup(App.get());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        print("startup page", startup.getStartupView().getClass().getSimpleName());
        startup.resumeView();
        print("open-screen ad events", AiolosAnalytics.get().events);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdManagerPao.SHOW_MILLIS));
        startup.releaseView();
    }
}
