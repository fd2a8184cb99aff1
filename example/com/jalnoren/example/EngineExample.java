/*
 * Drives the SDK the way the game engine does, inside a Robolectric test. Robolectric creates App
 * from the manifest before run() starts; run() then prints App's screen facts and calls each
 * section in turn, and every section prints through print. The sections share App's single
 * instance and the main looper, whose simulated clock they advance with idle and idleFor so that
 * queued work runs before a result is read. The routes section sets JniCallback's hook and leaves
 * it set. The banner and console sections build their own activities, which App's lifecycle
 * callbacks record.
 */
package com.jalnoren.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.app.Activity;
import android.os.Bundle;

import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.banner.BannerManager;
import com.jalnoren.stats.UmengAnalytics;
import com.umeng.analytics.MobclickAgent;
import com.jalnoren.facade.GdtBridge;
import com.jalnoren.facade.NotificationBridge;
import com.jalnoren.facade.ParentCenter;
import com.jalnoren.facade.PayFacade;
import com.jalnoren.facade.SoundFacade;
import com.jalnoren.facade.TimerBridge;
import com.jalnoren.facade.UmengShareBridge;
import com.jalnoren.facade.YouTubeBridge;
import com.ralbetec.jalnoren.baseservice.BaseServiceConfig;
import com.ralbetec.jalnoren.baseservice.homepage.HomePageShowInterceptor;
import com.ralbetec.jalnoren.baseservice.homepage.HomePageShowManager;
import com.ralbetec.jalnoren.baseservice.homepage.OnHomePageShowListener;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.plugin.startupview.managers.BaseStartupSystem;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.bbmodule.system.jni.JniCallback;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bbmodule.system.route.BBRouter;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import com.ralbetec.jalnoren.debug.core.DebugSystemHelper;
import com.ralbetec.jalnoren.debug.core.base.BasePageData;
import com.ralbetec.jalnoren.debug.core.bean.LogModelBean;
import com.ralbetec.jalnoren.debug.core.ui.activity.ConsoleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    /**
     * Every result goes out through here as one line, "[engine] what -> result". The result is
     * turned to text by string concatenation, so a null prints as null.
     */
    private static void print(String what, Object result) {
        System.out.println("[engine] " + what + " -> " + result);
    }

    @Test
    public void run() {
        // Robolectric builds the application before the test method runs, and App.onCreate stores
        // it, so get() returns it here. The channel is "" when the manifest has no CHANNEL.
        App app = App.get();
        print("App started, channel", app.channel);
        print("screen vertical", app.isScreenVertical);
        print("tablet", app.mDeviceIsPad);
        youTube();
        bridges();
        baseServices();
        startupPage();
        routes();
        analyticsAndBanner();
        debugConsole();
    }

    /** The YouTube bridge opens the channel page (its address is the YOUTUBE_CHANNEL_URL setting). */
    private void youTube() {
        print("YouTubeBridge.isYouTubeInstalled()", YouTubeBridge.isYouTubeInstalled());
        YouTubeBridge.jumpYouTubeChannel();
        // The shadow hands over the next intent started from the application and takes it off its
        // queue. The print below reads that intent's component and URL extra, so it relies on
        // jumpYouTubeChannel having started an activity.
        Intent opened = Shadows.shadowOf(App.get()).getNextStartedActivity();
        print("YouTubeBridge.jumpYouTubeChannel() opened",
                opened.getComponent().getShortClassName() + " " + opened.getStringExtra("URL"));
    }

    /** A few bridge calls, as the engine makes them. */
    private void bridges() {
        // The user is saved first, so isLogin and getNickname below read it back.
        ParentCenter.saveUserInfo("1001", "88", "Mia", "token-1");
        print("ParentCenter.isLogin", ParentCenter.isLogin());
        print("ParentCenter.getNickname", ParentCenter.getNickname());
        print("PayFacade.canShowPay", PayFacade.canShowPay());
        PayFacade.startPay();
        print("PayFacade.getPayInfo", PayFacade.getPayInfo());
        TimerBridge.start();
        // Advances the main looper's simulated clock by 75 seconds and runs everything the timer
        // queued in that span, so the elapsed text reflects 75 seconds of play without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(75));
        print("TimerBridge.getElapsedText", TimerBridge.getElapsedText());
        print("GdtBridge.requestAd", GdtBridge.requestAd("app", "pos", "unit", "native"));
        print("UmengShareBridge.isPlatformInstalled(1)", UmengShareBridge.isPlatformInstalled(1));
        // A file name that does not exist, to show what playSound returns for it.
        print("SoundFacade.playSound(missing.wav)", SoundFacade.playSound("missing.wav", false));
        NotificationBridge.showNotification();
        // Counts the notifications the shadow NotificationManager holds after showNotification.
        print("notifications posted", shadowOf(App.get().getSystemService(NotificationManager.class)).size());
    }

    /** The game's home page. */
    public static class HomeActivity extends Activity {
    }

    /** Base services: the versions, and the home page shown once a notice lets it go. */
    private void baseServices() {
        print("base services version", BaseServiceConfig.getVersionName() + " (" + BaseServiceConfig.getVersionCode() + ")");
        // An interceptor with priority 1 that prints when it holds the home page. It is added
        // before the home page is set and the activity is built, and dispatch() afterwards is the
        // step that lets it go on.
        HomePageShowInterceptor notice = new HomePageShowInterceptor() {
            @Override protected boolean onHomePageShow(boolean isFirst, Bundle params) { print("home page held by", getDesc()); return true; }
            @Override protected String getDesc() { return "notice"; }
            @Override protected int getPriority() { return 1; }
        };
        HomePageShowManager.addInterceptor(notice);
        // Registers HomeActivity by class name, with a listener that supplies an empty Bundle and
        // prints whether this is the first show.
        HomePageShowManager.setHomePage(HomeActivity.class.getName(), new OnHomePageShowListener() {
            @Override public Bundle getHomePageShowParams(boolean isFirst) { return new Bundle(); }
            @Override public boolean showHomePage(boolean isFirst, Bundle params) { print("home page shown, first time", isFirst); return true; }
        });
        // setup() takes HomeActivity through create, start and resume, so the activity registered
        // by name exists before dispatch() runs.
        Robolectric.buildActivity(HomeActivity.class).setup();
        notice.dispatch();
    }

    /** The startup page: shown (no stored ad, so the open-screen ad stand-in fills it), then closed. */
    private void startupPage() {
        // The close callback is a Kotlin function, so the lambda has to return Unit.INSTANCE.
        BaseStartupSystem startup = new BaseStartupSystem(() -> {
            print("startup page closed", true);
            return Unit.INSTANCE;
        });
        startup.showStartup(App.get());
        // Runs the work queued on the main looper, so anything showStartup queued has finished
        // before getStartupView is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        print("startup page", startup.getStartupView().getClass().getSimpleName());
        startup.resumeView();
        print("open-screen ad events", AiolosAnalytics.get().events);
        // Lets AdManagerPao.SHOW_MILLIS of simulated time pass before the view is released.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdManagerPao.SHOW_MILLIS));
        startup.releaseView();
    }

    /** Route requests of both tables (table.action params -> code result), and the hook's calls. */
    private void routes() {
        // A blocking queue is used because hook calls may come from another thread, such as the
        // HTTP answer, and poll below waits for them.
        BlockingQueue<String> hook = new LinkedBlockingQueue<>();
        // Each hook call becomes one line, "method(key) data". The platform is dropped.
        JniCallback.setHook((platform, method, key, data) -> hook.add(method + "(" + key + ") " + data));
        try (MockWebServer server = new MockWebServer()) {
            // The server answers its first request with {"level":3}. The getRequest row points at
            // its /level URL.
            server.enqueue(new MockResponse().setBody("{\"level\":3}"));
            // Each row holds the table id, the action, and the params as JSON or null for none.
            // Every request is routed with platform "game".
            String[][] requests = {{"base", "getVersionName", null}, {"base", "getDeviceModel", null},
                    {"base", "setAKeyChain", "{\"key\":\"best\",\"value\":\"42\"}"}, {"base", "getAllAKeyChain", null},
                    {"base", "getMetaData", "{\"key\":\"CHANNEL\"}"}, {"base", "getSDCardPath", "{}"},
                    {"base", "getRequest", "{\"url\":\"" + server.url("/level") + "\",\"callback_method\":\"onLevel\",\"callback_key\":\"k1\"}"},
                    {"account", "showLogin", null}, {"account", "isLogin", null}, {"account", "isMembers", null},
                    {"account", "checkIsPaid", "{\"productId\":\"full_game\"}"}, {"account", "thirdPay", "{}"}};
            for (String[] q : requests) {
                // route returns the request with its code and result filled in. They stay -1 and
                // null when nothing sets them.
                BBRouteRequest r = BBRouter.route(q[0], q[1], q[2], "game");
                print("route " + q[0] + "." + q[1] + (q[2] == null ? "" : " " + q[2]), r.resultCode + " " + r.result);
            }
            // Two hook calls are read. poll waits up to 5 seconds for each and returns null if
            // none came, which prints as null.
            for (int i = 0; i < 2; i++) {
                print("hook", hook.poll(5, TimeUnit.SECONDS));
            }
        } catch (Exception e) {
            // poll's InterruptedException and the server's IOException on close are checked
            // exceptions, so they are rethrown unchecked to fail the test.
            throw new RuntimeException(e);
        }
    }

    /** A few analytics events, then a banner on the game's activity. */
    private void analyticsAndBanner() {
        UmengAnalytics umeng = UmengAnalytics.getInstance();
        // MobclickAgent.events is shared across the whole run. Its size before these calls marks
        // where this section's events start for the subList below.
        int from = MobclickAgent.events.size();
        umeng.onEventLabel("level_start", "1");
        umeng.onEventKeyValueWithFlag("shop", "item", "hat", true);
        umeng.beginEvent("level", "id", "1");
        umeng.endEvent(App.get(), "level", "id", "1");
        print("Umeng events", MobclickAgent.events.subList(from, MobclickAgent.events.size()));

        // setup() resumes the activity, and App.onActivityResumed then makes it the current
        // activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final TextView view = new TextView(activity);
        view.setText("Banner");
        BannerManager banner = BannerManager.getInstance();
        // The provider always hands back this one TextView, so its isShown() tells whether the
        // banner is on screen.
        banner.registerProvider("example", () -> view);
        banner.selectProvider("example");
        banner.show(0);
        // Runs queued main-looper work before isShown() is read, both here and after removeBanner.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        print("banner \"" + view.getText() + "\" shown on the activity", view.isShown());
        banner.removeBanner();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        print("banner removed, still shown", view.isShown());
    }

    /** The engine logs into the debug console, then the console is opened and lists its groups and pages. */
    private void debugConsole() {
        // The logs are added before the console is built, so its groups count them.
        DebugSystemHelper.getDebugLogControl().addGameLog("level 1 loaded", "level");
        DebugSystemHelper.getDebugLogControl().addAppLog("engine started");
        ConsoleActivity console = Robolectric.buildActivity(ConsoleActivity.class).setup().get();
        print("debug console opened, widgets", console.getWidgets().size());
        for (LogModelBean group : console.getLogModels()) {
            print("debug log group " + group.getName(), group.getAllNum());
        }
        for (BasePageData page : DebugSystemHelper.getDebugPageControl().getPageList()) {
            print("debug page", page.getTitle());
        }
    }
}
