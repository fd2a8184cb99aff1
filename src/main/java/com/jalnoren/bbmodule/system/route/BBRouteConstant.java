/*
 * Result codes as methods: 0 for success, 1 for a missing parameter, and -1 for no result, which
 * is the default every BBRouteRequest starts with.
 */
package com.jalnoren.bbmodule.system.route;

/**
 * The result codes a route answers with.
 */
public class BBRouteConstant {

    public static int success() {
        return 0;
    }

    /** A required parameter is missing or empty. */
    public static int emptyParam() {
        return 1;
    }

    /** No table under the id, or the table set no result (an unknown action). */
    public static int noResult() {
        return -1;
    }
}
