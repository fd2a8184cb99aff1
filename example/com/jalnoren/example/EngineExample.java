package com.jalnoren.example;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.banner.BannerManager;
import com.jalnoren.stats.UmengAnalytics;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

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
        analyticsAndBanner();
    }

    /** A few analytics events, then a banner on the game's activity. */
    private void analyticsAndBanner() {
        UmengAnalytics umeng = UmengAnalytics.getInstance();
        umeng.onEventLabel("level_start", "1");
        umeng.onEventKeyValueWithFlag("shop", "item", "hat", true);
        umeng.beginEvent("level", "id", "1");
        umeng.endEvent(App.get(), "level", "id", "1");
        print("Umeng events", MobclickAgent.events);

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
