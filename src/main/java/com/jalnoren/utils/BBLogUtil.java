/*
 * Writes each message twice: to the debug log under the tag AD or APP, and to the debug console's
 * matching ad or app list.
 */
package com.jalnoren.utils;

import com.ralbetec.jalnoren.debug.core.DebugSystemHelper;

/**
 * The SDK's ad and app log lines: to the system log and to the debug console.
 */
public class BBLogUtil {

    public static void ad(String msg) {
        Logger.log("AD", msg);
        DebugSystemHelper.getDebugLogControl().addAdLog(msg);
    }

    public static void i(String msg) {
        Logger.log("APP", msg);
        DebugSystemHelper.getDebugLogControl().addAppLog(msg);
    }
}
