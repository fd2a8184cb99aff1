package com.jalnoren.service.standin;

import android.text.TextUtils;

import com.jalnoren.service.GdtBannerComponent;
import com.jalnoren.service.GdtRequestComponent;
import com.jalnoren.service.InterstitialComponent;
import com.jalnoren.service.LifecycleListener;
import com.jalnoren.service.NativeAdComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad networks ("Gdt", "GdtNative", "Interstitial", "IronSource"; their SDKs and
 * servers can't be had): no ad is shown, it keeps what the game asked for, in order.
 */
public class AdNetworkStandIn implements GdtBannerComponent {

    public final List<String> shown = new ArrayList<>();

    @Override
    public boolean addBanner(int screen) {
        shown.add("banner " + screen);
        return true;
    }

    @Override
    public void removeBanner() {
        shown.add("banner removed");
    }

    /** "Gdt", "Interstitial" and "IronSource": requests, native and interstitial ads. */
    public static class Network extends AdNetworkStandIn implements GdtRequestComponent, NativeAdComponent, InterstitialComponent {

        /** Refused without an app id and a position id. */
        @Override
        public boolean requestAd(String appId, String posId, String adUnit, String adType) {
            shown.add("request " + posId);
            return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(posId);
        }

        @Override
        public boolean showNative() {
            shown.add("native");
            return true;
        }

        @Override
        public void show() {
            shown.add("interstitial");
        }
    }

    /** "GdtNative": banners, and native ads that are always ready. */
    public static class Native extends AdNetworkStandIn implements LifecycleListener {

        @Override
        public boolean isNativeReady() {
            return true;
        }

        @Override
        public void showNative() {
            shown.add("native");
        }
    }
}
