package com.jalnoren.service;

/**
 * Verification that VerifyBridge looks up under the key "Verify", with a variant that carries a
 * flag.
 */
public interface SizeListener {
    void verifyCode(int value1 , int value2);
    void verifyCodeWithFlag(int value1, int value2 , boolean clickOutSideCancel);
}
