/*
 * Holds the one request being routed and gives subclasses typed access to it. handleRoute must run
 * first, because every getter and setter reads the stored request and throws NullPointerException
 * before one is set. Setters write straight into the request object, so the caller reads the
 * answer from the same object it passed in.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;

/**
 * Base of the route tables: gives the handlers the current request's params and platform and
 * writes their answer into it. One request at a time (see BBRouter).
 */
public class BBRouteTable {

    private final String tabId;
    private BBRouteRequest request;

    public BBRouteTable(String tabId) {
        this.tabId = tabId;
    }

    public String getTabId() {
        return tabId;
    }

    /** Makes the request current; subclasses dispatch on its action after this. */
    public void handleRoute(BBRouteRequest request) {
        this.request = request;
    }

    public String getParam(String key) {
        // A request with no params map answers null for every key.
        return request.params == null ? null : request.params.get(key);
    }

    public String getParamString(String key, String def) {
        String value = getParam(key);
        return value == null ? def : value;
    }

    public boolean getParamBoolean(String key, boolean def) {
        String value = getParam(key);
        // An absent key gives def. Any present value other than "true" in any letter case,
        // including "", gives false.
        return value == null ? def : Boolean.parseBoolean(value);
    }

    public String getPlatform() {
        return request.platform;
    }

    public void setResultCode(int code) {
        request.resultCode = code;
    }

    /**
     * Every typed result also sets the success code, so a failure must be reported through
     * setResultCode alone.
     */
    private void setResult(Object result) {
        request.result = result;
        request.resultCode = BBRouteConstant.success();
    }

    public void setStringResult(String result) {
        setResult(result);
    }

    public void setBooleanResult(boolean result) {
        setResult(result);
    }

    public void setIntResult(int result) {
        setResult(result);
    }

    public void setLongResult(long result) {
        setResult(result);
    }

    public void setDoubleResult(double result) {
        setResult(result);
    }
}
