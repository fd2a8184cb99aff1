/*
 * Supplies the verification-form module through BaseManagerTemplate. get asks the one eager
 * instance for its implementation. The subclass gives the template the name SDK_VerifyFormManager
 * and a fallback whose every showVerify overload returns false without showing anything.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.module.IVerifyForm;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

public class VerifyFormManager extends BaseManagerTemplate<IVerifyForm> {
    private static VerifyFormManager instance = new VerifyFormManager();

    /**
     * Shared fallback. Each overload ignores its arguments, and any OnVerifyResult callback passed
     * in is never invoked, so callers waiting on a result get none.
     */
    private static IVerifyForm defaultVerifyForm = new IVerifyForm() {
        @Override
        public boolean showVerify(Activity activity, int value1, int value2, int operate, String phoneNumber) {
            return false;
        }

        @Override
        public boolean showVerify(Activity activity, int value1, int value2, int operate, String phoneNumber, boolean clickOutSideCancel) {
            return false;
        }

        @Override
        public boolean showVerify(Activity activity, int value1, int value2, int operate, String phoneNumber, OnVerifyResult callback) {
            return false;
        }

        @Override
        public boolean showVerify(Activity activity, int value1, int value2, int operate, String phoneNumber, boolean toastMsgSwitch, boolean clickOutSideCancel, OnVerifyResult callback) {
            return false;
        }

        @Override
        public boolean showVerify(Activity activity, int value1, int value2, int operate, String title, boolean toastMsgSwitch, boolean clickOutSideCancel, String OAuthTypeName, OnVerifyResult callback) {
            return false;
        }

    };

    /**
     * 获取实现类
     * @return
     */
    public static IVerifyForm get() {
        // Delegates to the template's getImpl on the singleton; the two overrides below supply its
        // module name and default.
        return instance.getImpl();
    }

    @Override
    protected IVerifyForm getDefaultModule() {
        return defaultVerifyForm;
    }

    @Override
    protected String getModuleName() {
        return "SDK_VerifyFormManager";
    }
}
