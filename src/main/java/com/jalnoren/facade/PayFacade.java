/*
 * Static pay entry points that forward to services found by key: "Pay" for pay support, pay info
 * and starting or closing a payment, and "PayView" for showing pay screens. Each call looks its
 * service up again, and a missing service turns the call into a no-op or a default value.
 */
package com.jalnoren.facade;

import com.jalnoren.service.PayService;
import com.jalnoren.service.PayViewService;
import com.jalnoren.utils.LayoutUtil;
import com.jalnoren.utils.Logger;

public class PayFacade extends BridgeBase {

    /**
     * 判断是否可以显示付费页
     */
    public static boolean canShowPay() {
        // Pay can be shown only when three things hold: no "JalnorenPush" service, a "PayView"
        // service present, and either layout pay or service support. Any exception counts as not
        // showable.
        try {
            // Logs the three conditions in order, for example "true=true=false", evaluating each
            // lookup once more before the return below.
            Logger.d((getService("JalnorenPush") == null) + "=" + (getService("PayView") != null) + "=" + (LayoutUtil.isPayAvailable() || PayFacade.isPaySupported()));
            return getService("JalnorenPush") == null && getService("PayView") != null && (LayoutUtil.isPayAvailable() || PayFacade.isPaySupported());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Uses the key "Pay", not "PayView", and returns false when that service is missing.
     */
    public static boolean isPaySupported() {
        PayService service = (PayService) getService("Pay");
        return service != null && service.isPaySupported();
    }

    /**
     * 显示支付界面。
     */
    public static void showPayView() {
        PayViewService pvService = (PayViewService) getService("PayView");
        if (pvService != null) {
            pvService.showPayView();
        }
    }

    /**
     * 显示支付界面。
     *
     * @param whichPayInfo 那个界面
     */
    public static void showPayActivity(String whichPayInfo) {
        // whichPayInfo goes straight to the service as its page argument.
        PayViewService pvService = (PayViewService) getService("PayView");
        Logger.d("showPayActivity 222");
        if (pvService != null)
            pvService.showPayActivity(whichPayInfo);
    }

    /**
     * 获取支付页数据。服务不可用时返回空字符串。
     */
    public static String getPayInfo() {
        PayService service = (PayService) getService("Pay");
        return service == null ? "" : service.getPayInfo();
    }

    /**
     * 开始支付。
     */
    public static void startPay() {
        PayService service = (PayService) getService("Pay");
        if (service != null) {
            service.startPay();
        }
    }

    public static void closePay() {
        PayService service = (PayService) getService("Pay");
        if (service != null) {
            service.closePay();
        }
    }
}
