/*
 * Static access to the rest window through the service under the key "Rest". Each call looks it up
 * again and does nothing when it is missing.
 */
package com.jalnoren.facade;

import com.jalnoren.service.RestService;

/**
 * Android 版。
 */
public class RestFacade extends BridgeBase {
    /**
     * 显示休息窗口。
     */
    public static void showRest() {
        RestService service = (RestService) getService("Rest");
        if (service != null) {
            service.showRest();
        }
    }

    public static void setRest(String apkTitleRes, boolean isVerticalScreen) {
        RestService service = (RestService) getService("Rest");
        if (service != null) {
            service.setRest(apkTitleRes, isVerticalScreen);
        }
    }
}
