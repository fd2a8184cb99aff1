package com.jalnoren.managers;

import com.jalnoren.plugins.pao.PayPao;
import com.ralbetec.jalnoren.account.base.Account;

/**
 * Stand-in for the LY edition's billing and account (its store can't be had here): orders are
 * recorded in PayPao.calls and nothing gets paid.
 */
public class LyManager {

    public static boolean checkIsPaid(String productId) {
        return PayPao.paidProducts.contains(productId);
    }

    public static void removeUserData() {
        Account.loginOut();
    }

    public static void thirdPay(String productId, String dis) {
        PayPao.calls.add("LyManager.thirdPay " + productId + " " + dis);
    }

    public static void restorePurchase() {
        PayPao.calls.add("LyManager.restorePurchase");
    }
}
