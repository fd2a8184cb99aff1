/*
 * Static entry points for the "Gdt" module: each method looks up the component registered as "Gdt"
 * through getComponent and forwards the call. When the lookup returns null, the void methods do
 * nothing and the boolean methods return false. The same component is cast to three interfaces, so
 * it must implement each one that is used.
 */
package com.jalnoren.facade;

import com.jalnoren.service.GdtBannerComponent;
import com.jalnoren.service.GdtRequestComponent;
import com.jalnoren.service.NativeAdComponent;

/**
 * 腾讯广告模块对外桥接。
 */
public class GdtBridge extends BridgeBase {

    public static boolean addBanner(int screen) {
        GdtBannerComponent component = (GdtBannerComponent) getComponent("Gdt");
        return component != null && component.addBanner(screen);
    }

    public static void removeBanner() {
        GdtBannerComponent component = (GdtBannerComponent) getComponent("Gdt");
        if (component != null) {
            component.removeBanner();
        }
    }

    public static void showNative() {
        NativeAdComponent component = (NativeAdComponent) getComponent("Gdt");
        if (component != null) {
            component.showNative();
        }
    }

    public static boolean requestAd(String appId, String posId, String adUnit, String adType) {
        GdtRequestComponent component = (GdtRequestComponent) getComponent("Gdt");
        return component != null && component.requestAd(appId, posId, adUnit, adType);
    }
}
