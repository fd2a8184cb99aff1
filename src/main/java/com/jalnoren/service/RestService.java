/*
 * The rest window that RestFacade finds under the key "Rest".
 */
package com.jalnoren.service;

public interface RestService {
    void showRest();
    void setRest(String apkName, boolean isVertical);
}
