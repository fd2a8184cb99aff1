package com.jalnoren.service.standin;

import com.jalnoren.service.PayService;
import com.jalnoren.service.PayViewService;

/**
 * Stand-in for the billing service and its pay screens ("Pay" and "PayView"; the store can't be
 * had here). It answers unpaid and unsupported: only a test's own call may change that.
 */
public class BillingStandIn implements PayService, PayViewService {

    private boolean supported;
    private boolean paid;
    private boolean paying;
    /** The pay screen last asked for ("payView" or the page name), null before any. */
    public String shownPage;

    /** For tests only. */
    public void setState(boolean supported, boolean paid) {
        this.supported = supported;
        this.paid = paid;
    }

    @Override
    public boolean isPaySupported() {
        return supported;
    }

    /** A purchase starts and never completes. */
    @Override
    public void startPay() {
        paying = true;
    }

    @Override
    public String getPayInfo() {
        return "{\"paying\":" + paying + ",\"paid\":" + paid + "}";
    }

    @Override
    public void closePay() {
        paying = false;
    }

    @Override
    public void showPayView() {
        shownPage = "payView";
    }

    @Override
    public void showPayActivity(String page) {
        shownPage = page;
    }
}
