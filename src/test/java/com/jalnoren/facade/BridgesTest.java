/*
 * Calls the static bridge and facade classes and reads what the components registered in
 * ComponentRegistry recorded. It covers ParentCenter's user data, the conditions under which
 * PayFacade shows pay, and share, video, ad and analytics calls. The last test unregisters every
 * key and checks that each bridge returns its default. Bridges that return nothing must not throw.
 */
package com.jalnoren.facade;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.jalnoren.app.App;
import com.jalnoren.service.standin.AdNetworkStandIn;
import com.jalnoren.service.standin.AnalyticsStandIn;
import com.jalnoren.service.standin.BillingStandIn;
import com.jalnoren.service.standin.ShareStandIn;
import com.jalnoren.service.standin.VideoOlStandIn;
import com.jalnoren.utils.ComponentRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The bridges whose components stand in for outside services, as App registers them. */
@RunWith(RobolectricTestRunner.class)
public class BridgesTest {

    private static final ComponentRegistry registry = ComponentRegistry.INSTANCE;

    /**
     * The cast is unchecked, so a wrong type surfaces as ClassCastException where the result is
     * used, not here.
     */
    @SuppressWarnings("unchecked")
    private static <T> T component(String key) {
        return (T) registry.get(key);
    }

    @Test
    public void parentCenterKeepsTheSavedUser() {
        // No user is saved at the start of the test.
        assertFalse(ParentCenter.isLogin());
        ParentCenter.saveUserInfo("u1", "77", "Kid", "tok");
        ParentCenter.setPhone("555");
        ParentCenter.setDeviceName("Tab");
        // After a user is saved and a phone and device name are set, both isLogin and isBound
        // hold. The device list's first entry then carries the name Tab.
        assertTrue(ParentCenter.isLogin() && ParentCenter.isBound());
        assertEquals("Kid", ParentCenter.getUserInfo().nickname);
        assertEquals("tok", ParentCenter.getToken());
        assertEquals("Tab", ParentCenter.getDeviceList().get(0).name);
        ParentCenter.clearUser();
        assertNull(ParentCenter.getUserInfo());
    }

    @Test
    public void payFollowsItsThreeConditionsAndStaysUnpaid() {
        BillingStandIn billing = component("Pay");
        PayFacade.startPay();
        // startPay shows in getPayInfo as paying true, while paid stays false.
        assertEquals("{\"paying\":true,\"paid\":false}", PayFacade.getPayInfo());
        PayFacade.showPayActivity("vip");
        assertEquals("vip", billing.shownPage);
        // canShowPay is false until PAY_AVAILABLE is set in METADATA. With that flag removed, it
        // is true again once the Pay component's state is set to true, false. That true turns
        // false while any object is registered as JalnorenPush, and a missing PayView also gives
        // false.
        assertFalse(PayFacade.canShowPay());
        App.get().METADATA.putBoolean("PAY_AVAILABLE", true);
        assertTrue(PayFacade.canShowPay());
        App.get().METADATA.remove("PAY_AVAILABLE");
        billing.setState(true, false);
        assertTrue(PayFacade.canShowPay());
        registry.register("JalnorenPush", new Object());
        assertFalse(PayFacade.canShowPay());
        registry.unregister("JalnorenPush");
        registry.unregister("PayView");
        assertFalse(PayFacade.canShowPay());
    }

    @Test
    public void shareReachesTheShareServiceAndItsListener() {
        List<String> results = new ArrayList<>();
        UmengShareBridge.shareText("T", "text", null, "http://u", 1, (p, ok) -> results.add(p + ":" + ok));
        // shareImages reports per platform: 0 succeeds and 9 fails. Only platform 0 appears in the
        // recorded shares, each stored as platform, title and URL joined by bars.
        UmengShareBridge.shareImages(new int[]{0, 9}, "http://i", "pic", null, null, (p, ok) -> results.add(p + ":" + ok));
        UmengShareBridge.clearShareListener();
        // After clearShareListener, the share still reaches the component as platform 2, but
        // nothing is added to results.
        UmengShareBridge.shareToPlatform(2, "T2", "c", "http://v", null);
        assertEquals(asList("1:true", "0:true", "9:false"), results);
        assertEquals(asList("1|T|http://u", "0|pic|http://i", "2|T2|http://v"), ((ShareStandIn) component("UmengShare")).shares);
    }

    @Test
    public void videoOlPlaysThroughTheVideoService() {
        VideoOlBridge.playVideo("song", "http://s", null, null, "kids");
        // Only the first, second and fifth arguments appear in the recorded play.
        assertEquals(asList("song|http://s|kids"), ((VideoOlStandIn) component("VideoOl")).played);
    }

    @Test
    public void adBridgesReachTheirNetworks() {
        assertTrue(GdtBridge.addBanner(1));
        GdtBridge.showNative();
        // An empty first argument makes requestAd return false, yet the request is still recorded
        // as request p1.
        assertFalse(GdtBridge.requestAd("", "p1", "u", "t"));
        assertTrue(GdtBridge.requestAd("app", "p2", "u", "t"));
        GdtBridge.removeBanner();
        assertEquals(asList("banner 1", "native", "request p1", "request p2", "banner removed"), ((AdNetworkStandIn) component("Gdt")).shown);
        assertTrue(GdtNativeBridge.addBanner(0) && GdtNativeBridge.isNativeReady());
        GdtNativeBridge.showNative();
        assertEquals(asList("banner 0", "native"), ((AdNetworkStandIn) component("GdtNative")).shown);
        InterstitialBridge.showInterstitial();
        InterstitialBridge.showInterstitialNative();
        assertEquals(asList("interstitial", "native"), ((AdNetworkStandIn) component("Interstitial")).shown);
        assertTrue(IronSourceBridge.showIronSource());
    }

    @Test
    public void googleAnalyticsGetsScreensAndEvents() {
        GoogleAnalyticsBridge.setScreenName("home");
        GoogleAnalyticsBridge.sendEvent("game", "start");
        GoogleAnalyticsBridge.sendEventWithValue("game", "score", "9");
        // Screens are recorded with a screen| prefix, and events as category|action with any value
        // appended.
        assertEquals(asList("screen|home", "game|start", "game|score|9"), ((AnalyticsStandIn) component("GoogleAnalytics")).events);
    }

    @Test
    public void withoutTheirComponentsBridgesGiveTheirDefaults() {
        // Once every key is unregistered, the bridges have no component to call, and the rest of
        // the test checks their fallback values.
        for (String key : new String[]{"Gdt", "GdtNative", "GoogleAnalytics", "Interstitial", "IronSource", "Notification", "Timer",
                "UmengShare", "Verify", "VideoOl", "ParentCenter", "PayView", "Pay", "Rest", "Sound"}) {
            registry.unregister(key);
        }
        assertNull(ParentCenter.getDeviceList());
        assertNull(ParentCenter.getToken());
        assertEquals(-1, ParentCenter.getAge());
        assertFalse(ParentCenter.isVip());
        assertFalse(PayFacade.canShowPay() || PayFacade.isPaySupported());
        assertEquals("", PayFacade.getPayInfo());
        assertEquals(0, SoundFacade.playSound("click.wav", false));
        assertEquals(0f, SoundFacade.getSoundDuration("click.wav"), 0f);
        assertFalse(SoundFacade.isSoundPlaying(1));
        TimerBridge.start();
        // With no Timer component, the elapsed time stays 0 after start and reads as the text 0.
        assertEquals(0, TimerBridge.getElapsedSeconds());
        assertEquals("0", TimerBridge.getElapsedText());
        assertFalse(GdtBridge.addBanner(0) || GdtBridge.requestAd("a", "p", "u", "t") || GdtNativeBridge.addBanner(0));
        assertFalse(GdtNativeBridge.isNativeReady() || IronSourceBridge.showIronSource() || UmengShareBridge.isPlatformInstalled(0));
        // The listener calls fail(), so any result delivered without the UmengShare component
        // fails the test.
        UmengShareBridge.shareText("T", "t", null, null, 0, (p, ok) -> fail());
        // These calls return nothing; the test passes only if none of them throws without its
        // component.
        RestFacade.showRest();
        NotificationBridge.showNotification();
        VerifyBridge.verifyCode(2, 3);
        VideoOlBridge.playVideo("a", null, null, null, null);
        GoogleAnalyticsBridge.sendEvent("a", "b");
    }
}
