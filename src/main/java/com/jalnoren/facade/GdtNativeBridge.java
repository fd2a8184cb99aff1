/*
 * Static entry points for the "GdtNative" component, read directly from ComponentRegistry.INSTANCE
 * and not through BridgeBase. Each call forwards to the component. When the registry returns null,
 * removeBanner and showNative do nothing, while addBanner and isNativeReady return false. The
 * object must implement both GdtBannerComponent and LifecycleListener for the casts to succeed.
 */
package com.jalnoren.facade;

import com.jalnoren.service.GdtBannerComponent;
import com.jalnoren.service.LifecycleListener;
import com.jalnoren.utils.ComponentRegistry;

/**
 * 腾讯广告原生模式对外桥接。
 */
public class GdtNativeBridge {

    public static boolean addBanner(int screenFlag) {
        GdtBannerComponent component = (GdtBannerComponent) ComponentRegistry.INSTANCE.get("GdtNative");
        return component != null && component.addBanner(screenFlag);
    }

    public static void removeBanner() {
        GdtBannerComponent component = (GdtBannerComponent) ComponentRegistry.INSTANCE.get("GdtNative");
        if (component != null) {
            component.removeBanner();
        }
    }

    public static void showNative() {
        LifecycleListener component = (LifecycleListener) ComponentRegistry.INSTANCE.get("GdtNative");
        if (component != null) {
            component.showNative();
        }
    }

    public static boolean isNativeReady() {
        LifecycleListener component = (LifecycleListener) ComponentRegistry.INSTANCE.get("GdtNative");
        return component != null && component.isNativeReady();
    }
}
