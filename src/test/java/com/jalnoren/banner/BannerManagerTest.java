/*
 * Drives the BannerManager singleton under Robolectric. In the first test, a registered provider's
 * view is placed on an activity's content, the close button is toggled, and a tap on it reaches
 * the component registered as PayView. A provider with no view gets show, hide and close callbacks
 * instead. The second test checks the preference keys and the analytics events that banner
 * reporting writes. Work posted by show and removeBanner runs only when idle() drains the main
 * looper, so every check on the view tree follows an idle().
 */
package com.jalnoren.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.service.standin.AnalyticsStandIn;
import com.jalnoren.service.standin.BillingStandIn;
import com.jalnoren.utils.ComponentRegistry;
import com.jalnoren.utils.SpUtil;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerManagerTest {

    private final BannerManager banner = BannerManager.getInstance();

    /** A provider that also takes the callbacks, with the view the test gives it. */
    private static class Provider implements BannerManager.BannerCallback {
        View view;
        final List<String> calls = new ArrayList<>();

        public View getView() { return view; }
        public void onShow() { calls.add("show"); }
        public void onHide() { calls.add("hide"); }
        public void onClose() { calls.add("close"); }
    }

    /** The singleton outlives each test's App: start with no provider and no layout. */
    @Before
    public void clearBanner() throws Exception {
        // Each name must match a private field of BannerManager. If a field is renamed,
        // getDeclaredField throws NoSuchFieldException and every test here fails before it starts.
        for (String name : new String[]{"provider", "bannerView", "mBannerLayout", "closeButton"}) {
            java.lang.reflect.Field field = BannerManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(banner, null);
        }
    }

    /**
     * Robolectric's main looper holds posted work until it is idled; this runs all queued tasks
     * that are due.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void providerBannerShownOnTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Provider provider = new Provider();
        provider.view = new TextView(activity);
        banner.registerProvider("test", provider);
        banner.selectProvider("test");
        // With the provider selected and its view supplied, show(1) attaches that view to a new
        // layout placed at the top centre of android.R.id.content, as the next asserts check.
        banner.show(1);
        idle();
        ViewGroup layout = (ViewGroup) provider.view.getParent();
        assertSame(activity.findViewById(android.R.id.content), layout.getParent());
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) layout.getLayoutParams()).gravity);
        // Child 1 of the banner layout is the close button. It is built from
        // R.mipmap.ic_close_ad_v and stays hidden until showCloseButton is called.
        View close = layout.getChildAt(1);
        assertEquals(R.mipmap.ic_close_ad_v, shadowOf(close.getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, close.getVisibility());
        banner.showCloseButton();
        assertEquals(View.VISIBLE, close.getVisibility());
        // The tap reaches the component registered as PayView, which records the page payView.
        close.performClick();
        assertEquals("payView", ((BillingStandIn) ComponentRegistry.INSTANCE.get("PayView")).shownPage);
        banner.hideCloseButton();
        assertEquals(View.GONE, close.getVisibility());
        banner.removeBanner();
        idle();
        assertNull(provider.view.getParent());

        // mode "3" with no view: the provider shows and hides its own banner
        App.get().METADATA.putString("BANNER_MODE", "3");
        provider.view = null;
        // provider.calls is checked only once, at the end, so it must hold exactly show, hide and
        // close in that order across both halves of the test. Any callback from the first half
        // would make that check fail.
        banner.show(0);
        idle();
        banner.removeBanner();
        idle();
        banner.destroy();
        App.get().METADATA.putString("BANNER_MODE", "1");
        assertEquals(Arrays.asList("show", "hide", "close"), provider.calls);
    }

    @Test
    public void bannerStatsAndPrefs() {
        // Unlike MobclickAgent.events, this list is not cleared, so the size check below relies on
        // it starting this test empty.
        AnalyticsStandIn analytics = (AnalyticsStandIn) ComponentRegistry.INSTANCE.get("GoogleAnalytics");
        MobclickAgent.events.clear();
        // setBannerText stores the text under SDK_BANNER_STR and also logs it, as the first
        // expected event shows.
        banner.setBannerText("spring");
        assertEquals("spring", SpUtil.getString("SDK_BANNER_STR", ""));
        banner.recordBannerShow("gdt");
        // The show counter is stored as a string. It is read after the first record, so the check
        // does not depend on its starting value: if the first record leaves 1, the second must
        // leave 2.
        int shows = Integer.parseInt(SpUtil.getString("SDK_BANNER_SHOW_TIME", ""));
        banner.recordBannerShow("gdt");
        assertEquals(shows + 1, Integer.parseInt(SpUtil.getString("SDK_BANNER_SHOW_TIME", "")));
        banner.reportBannerClick("gdt");
        banner.reportBannerClose("gdt", "12");
        // reportBannerClose removes the counter, so with null as the default the key reads back
        // null.
        assertNull(SpUtil.getString("SDK_BANNER_SHOW_TIME", null));
        banner.reportExposure();
        banner.reportEvent("type", "gdt");
        // MobclickAgent.events was cleared above, so it holds only these seven entries, each an
        // event id, a bar and the payload. Map payloads appear in Map.toString form, such as
        // {gdt=12}.
        assertEquals(Arrays.asList("BAF5DC3512EEC5E31230E09EAD0D6EDC|spring", "1374BD8FA92B13386F73D39DF83D4E50|gdt",
                "1374BD8FA92B13386F73D39DF83D4E50|gdt", "D74734E4275C126B3F1B7FD14BF7E07A|gdt",
                "5405830B6B3E23685E1277F7C88A8396|{gdt=12}", "637A2D2C65347CC1C042479171C272AB|banner广告曝光",
                "9B07EEC1A9D78734F633DEE5675C8081|{type=gdt}"), MobclickAgent.events);
        // all but the exposure go to Analytics too
        assertEquals(6, analytics.events.size());
        // Without the exposure, index 4 of the six Analytics entries is the close report. There
        // the map is flattened to key then value, giving gdt|12 rather than {gdt=12}.
        assertEquals("5405830B6B3E23685E1277F7C88A8396|gdt|12", analytics.events.get(4));
    }
}
