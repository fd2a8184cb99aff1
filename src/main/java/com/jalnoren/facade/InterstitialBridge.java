/*
 * Forwards two display calls to the "Interstitial" component. It is cast to NativeAdComponent for
 * showInterstitialNative and to InterstitialComponent for showInterstitial, and a null lookup
 * skips the call.
 */
package com.jalnoren.facade;

import com.jalnoren.service.InterstitialComponent;
import com.jalnoren.service.NativeAdComponent;

/**
 * 插屏模块对外桥接。
 */
public class InterstitialBridge extends BridgeBase {
    private static final String moduleName = "Interstitial";

    public static void showInterstitialNative() {
        NativeAdComponent component = (NativeAdComponent) getComponent(moduleName);
        if (component != null) {
            component.showNative();
        }
    }

    public static void showInterstitial() {
        InterstitialComponent component = (InterstitialComponent) getComponent(moduleName);
        if (component != null) {
            component.show();
        }
    }
}
