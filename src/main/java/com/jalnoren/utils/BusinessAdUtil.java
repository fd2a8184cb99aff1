/*
 * Tells whether an ad type value marks a business ad.
 */
package com.jalnoren.utils;

/**
 * Business ads: the ads the app stores and shows itself (see the startup page's DataHandler).
 */
public class BusinessAdUtil {

    /** The adType of a business ad; any other value, or none, means the app's own page. */
    public static final int AD_TYPE_BUSINESS = 1;

    public static boolean isAd(Integer adType) {
        // Null is checked first, because unboxing a null Integer would throw; only the value 1
        // returns true.
        return adType != null && adType == AD_TYPE_BUSINESS;
    }
}
