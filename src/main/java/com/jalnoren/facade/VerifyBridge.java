package com.jalnoren.facade;

import com.jalnoren.service.SizeListener;

/**
 * 认证模块对外桥接。
 */
public class VerifyBridge extends BridgeBase {

    /**
     * Both methods do nothing when the "Verify" lookup returns null. The record flag is passed
     * through unchanged.
     */
    public static void verifyCode(int w, int h) {
        SizeListener component = (SizeListener) getComponent("Verify");
        if (component != null) {
            component.verifyCode(w, h);
        }
    }

    public static void verifyCodeWithFlag(int w, int h, boolean record) {
        SizeListener component = (SizeListener) getComponent("Verify");
        if (component != null) {
            component.verifyCodeWithFlag(w, h, record);
        }
    }
}
