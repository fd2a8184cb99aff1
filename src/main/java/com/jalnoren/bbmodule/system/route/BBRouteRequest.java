/*
 * Carries one engine request to a route table and back. action, params and platform are fixed at
 * creation, and the table writes resultCode and result.
 */
package com.jalnoren.bbmodule.system.route;

import java.util.Map;

/**
 * One request from the engine and, once routed, its answer: a result code and a result that is a
 * String, Boolean, Integer, Long or Double (null when the handler sets only a code).
 */
public class BBRouteRequest {

    public final String action;
    public final Map<String, String> params;
    public final String platform;

    /**
     * Starts at noResult (-1), so a request that no table handles, or whose action the table
     * ignores, comes back with -1.
     */
    public int resultCode = BBRouteConstant.noResult();
    public Object result;

    public BBRouteRequest(String action, Map<String, String> params, String platform) {
        this.action = action;
        this.params = params;
        this.platform = platform;
    }
}
