/*
 * Pay screens that PayFacade finds under the key "PayView".
 */
package com.jalnoren.service;

public interface PayViewService {
    void showPayView();
    void showPayActivity(String page);
}
