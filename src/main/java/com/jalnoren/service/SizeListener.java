package com.jalnoren.service;

/**
 * Verification that VerifyBridge looks up under the key "Verify", with a variant that carries a
 * flag.
 */
public interface SizeListener {
    void verifyCode(int w , int h);
    void verifyCodeWithFlag(int w, int h , boolean record);
}
