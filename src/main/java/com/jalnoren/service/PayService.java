/*
 * The payment contract that PayFacade finds under the key "Pay".
 */
package com.jalnoren.service;

public interface PayService {
    boolean isPaySupported();

    void startPay();

    String getPayInfo();

    void closePay();
}
