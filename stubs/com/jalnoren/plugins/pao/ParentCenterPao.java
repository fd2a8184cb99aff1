package com.jalnoren.plugins.pao;

/** Stand-in for the parent center's billing (its store can't be had here): the call is recorded. */
public class ParentCenterPao {

    public static void getSkuDetails() {
        PayPao.calls.add("ParentCenterPao.getSkuDetails");
    }
}
