/*
 * Passes the two values to VerifyFormManager with VerifyForm.MULTIPLY and no text, on the current
 * activity. The second method also passes whether an outside tap cancels.
 */
package com.jalnoren.service;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.baseservice.impl.VerifyFormManager;

/**
 * Verification ("Verify"): the verify form on the current activity asks for value1 × value2;
 * with the flag, a tap outside the form closes it.
 */
public class VerifyComponent implements SizeListener {

    @Override
    public void verifyCode(int value1, int value2) {
        // No callback is passed, so the outcome of the check is never reported back here.
        VerifyFormManager.get().showVerify(App.get().getCurrentActivity(), value1, value2, VerifyForm.MULTIPLY, null);
    }

    @Override
    public void verifyCodeWithFlag(int value1, int value2, boolean clickOutSideCancel) {
        VerifyFormManager.get().showVerify(App.get().getCurrentActivity(), value1, value2, VerifyForm.MULTIPLY, null, clickOutSideCancel);
    }
}
