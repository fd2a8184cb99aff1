package com.jalnoren.facade;

import com.jalnoren.service.SizeListener;

/**
 * 认证模块对外桥接。
 */
public class VerifyBridge extends BridgeBase {

    /**
     * Both methods do nothing when the "Verify" lookup returns null. The clickOutSideCancel flag
     * is passed through unchanged.
     */
    public static void verifyCode(int value1, int value2) {
        SizeListener component = (SizeListener) getComponent("Verify");
        if (component != null) {
            component.verifyCode(value1, value2);
        }
    }

    public static void verifyCodeWithFlag(int value1, int value2, boolean clickOutSideCancel) {
        SizeListener component = (SizeListener) getComponent("Verify");
        if (component != null) {
            component.verifyCodeWithFlag(value1, value2, clickOutSideCancel);
        }
    }
}
