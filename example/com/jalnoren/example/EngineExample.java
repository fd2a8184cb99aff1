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

    private static void print(String what, Object result) {
        System.out.println("[engine] " + what + " -> " + result);
    }

    @Test
    public void run() {
        App app = App.get();
        print("App started, channel", app.channel);
        print("screen vertical", app.isScreenVertical);
        print("tablet", app.mDeviceIsPad);
        youTube();
        bridges();
        baseServices();
        startupPage();
        analyticsAndBanner();
    }

    /** B9: the YouTube bridge opens the channel page (its address is the YOUTUBE_CHANNEL_URL setting). */
    private void youTube() {
        print("YouTubeBridge.isYouTubeInstalled()", YouTubeBridge.isYouTubeInstalled());
        YouTubeBridge.jumpYouTubeChannel();
        Intent opened = Shadows.shadowOf(App.get()).getNextStartedActivity();
        print("YouTubeBridge.jumpYouTubeChannel() opened",
                opened.getComponent().getShortClassName() + " " + opened.getStringExtra("URL"));
    }

    /** A few bridge calls, as the engine makes them. */
    private void bridges() {
        ParentCenter.saveUserInfo("1001", "88", "Mia", "token-1");
        print("ParentCenter.isLogin", ParentCenter.isLogin());
        print("ParentCenter.getNickname", ParentCenter.getNickname());
        print("PayFacade.canShowPay", PayFacade.canShowPay());
        PayFacade.startPay();
        print("PayFacade.getPayInfo", PayFacade.getPayInfo());
        TimerBridge.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(75));
        print("TimerBridge.getElapsedText", TimerBridge.getElapsedText());
        print("GdtBridge.requestAd", GdtBridge.requestAd("app", "pos", "unit", "native"));
        print("UmengShareBridge.isPlatformInstalled(1)", UmengShareBridge.isPlatformInstalled(1));
        print("SoundFacade.playSound(missing.wav)", SoundFacade.playSound("missing.wav", false));
        NotificationBridge.showNotification();
        print("notifications posted", shadowOf(App.get().getSystemService(NotificationManager.class)).size());
    }

    /** The game's home page. */
    public static class HomeActivity extends Activity {
    }

    /** Base services: the versions, and the home page shown once a notice lets it go. */
    private void baseServices() {
        print("base services version", BaseServiceConfig.getVersionName() + " (" + BaseServiceConfig.getVersionCode() + ")");
        HomePageShowInterceptor notice = new HomePageShowInterceptor() {
            @Override protected boolean onHomePageShow(boolean isFirst, Bundle params) { print("home page held by", getDesc()); return true; }
            @Override protected String getDesc() { return "notice"; }
            @Override protected int getPriority() { return 1; }
        };
        HomePageShowManager.addInterceptor(notice);
        HomePageShowManager.setHomePage(HomeActivity.class.getName(), new OnHomePageShowListener() {
            @Override public Bundle getHomePageShowParams(boolean isFirst) { return new Bundle(); }
            @Override public boolean showHomePage(boolean isFirst, Bundle params) { print("home page shown, first time", isFirst); return true; }
        });
        Robolectric.buildActivity(HomeActivity.class).setup();
        notice.dispatch();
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

    /** A few analytics events, then a banner on the game's activity. */
    private void analyticsAndBanner() {
        UmengAnalytics umeng = UmengAnalytics.getInstance();
        int from = MobclickAgent.events.size();
        umeng.onEventLabel("level_start", "1");
        umeng.onEventKeyValueWithFlag("shop", "item", "hat", true);
        umeng.beginEvent("level", "id", "1");
        umeng.endEvent(App.get(), "level", "id", "1");
        print("Umeng events", MobclickAgent.events.subList(from, MobclickAgent.events.size()));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final TextView view = new TextView(activity);
        view.setText("Banner");
        BannerManager banner = BannerManager.getInstance();
        banner.registerProvider("example", () -> view);
        banner.selectProvider("example");
        banner.show(0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        print("banner \"" + view.getText() + "\" shown on the activity", view.isShown());
        banner.removeBanner();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        print("banner removed, still shown", view.isShown());
    }
}
