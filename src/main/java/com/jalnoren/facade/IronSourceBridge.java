/*
 * Forwards showIronSource to the "IronSource" component's showNative and returns its result, or
 * false when the lookup returns null.
 */
package com.jalnoren.facade;

import com.jalnoren.service.NativeAdComponent;

/**
 * IronSource 模块对外桥接。
 */
public class IronSourceBridge extends BridgeBase {
    private static final String moduleName = "IronSource";

    public static boolean showIronSource() {
        NativeAdComponent component = (NativeAdComponent) getComponent(moduleName);
        return component != null && component.showNative();
    }
}
