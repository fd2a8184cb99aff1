package com.jalnoren.service;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.baseservice.impl.VerifyFormManager;

/**
 * Verification ("Verify"): the verify form on the current activity asks for w × h; with the flag,
 * a tap outside the form closes it.
 */
public class VerifyComponent implements SizeListener {

    @Override
    public void verifyCode(int w, int h) {
        VerifyFormManager.get().showVerify(App.get().getCurrentActivity(), w, h, VerifyForm.MULTIPLY, null);
    }

    @Override
    public void verifyCodeWithFlag(int w, int h, boolean record) {
        VerifyFormManager.get().showVerify(App.get().getCurrentActivity(), w, h, VerifyForm.MULTIPLY, null, record);
    }
}
