package com.jalnoren.plugins.pao;

import android.app.Activity;

import com.jalnoren.bean.PurchaseDataBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the billing service (its store can't be had here). It answers unpaid: orders are
 * recorded, in order, in calls, and nothing is ever paid; only a test may add to paidProducts.
 */
public class PayPao {

    /** Each billing call as "Class.method args". */
    public static final List<String> calls = new ArrayList<>();
    public static final Set<String> paidProducts = new HashSet<>();

    public static void toPay(Activity activity, PurchaseDataBean bean) {
        calls.add("PayPao.toPay " + bean.productId + " " + bean.price);
    }
}
