/*
 * One form behind five overloads that add options step by step: cancelling on an outside tap, a
 * result callback and a toast switch.
 */
package com.ralbetec.jalnoren.baseservice.module;

import android.app.Activity;

/**
 * The verify form module ("SDK_VerifyFormManager"): asks the user to solve value1 (operate) value2
 * before a guarded action. Each overload returns whether the form was shown.
 */
public interface IVerifyForm {
    boolean showVerify(Activity activity, int value1, int value2, int operate, String phoneNumber);

    boolean showVerify(Activity activity, int value1, int value2, int operate, String phoneNumber, boolean clickOutSideCancel);

    boolean showVerify(Activity activity, int value1, int value2, int operate, String phoneNumber, OnVerifyResult callback);

    boolean showVerify(Activity activity, int value1, int value2, int operate, String phoneNumber, boolean toastMsgSwitch, boolean clickOutSideCancel, OnVerifyResult callback);

    /**
     * Unlike the other overloads, this one takes a title where they take phoneNumber, and it also
     * takes an OAuthTypeName.
     */
    boolean showVerify(Activity activity, int value1, int value2, int operate, String title, boolean toastMsgSwitch, boolean clickOutSideCancel, String OAuthTypeName, OnVerifyResult callback);

    /** Told how the form ended. */
    interface OnVerifyResult {
        /**
         * Receives a single boolean; no further reason for the outcome is passed.
         */
        void onVerifyResult(boolean success);
    }
}
