package com.jalnoren.bean;

/** Stand-in (billing service): one purchase as the pay page takes it. */
public class PurchaseDataBean {
    public final String name;
    public final String productId;
    public final String price;
    public final String successTip;
    public final String payType;
    public final String source;

    public PurchaseDataBean(String name, String productId, String price, String successTip, String payType, String source) {
        this.name = name;
        this.productId = productId;
        this.price = price;
        this.successTip = successTip;
        this.payType = payType;
        this.source = source;
    }
}
