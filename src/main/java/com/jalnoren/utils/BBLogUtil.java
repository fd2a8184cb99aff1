package com.jalnoren.utils;

/**
 * The SDK's ad and app log lines.
 */
public class BBLogUtil {

    public static void ad(String msg) {
        Logger.log("AD", msg);
    }

    public static void i(String msg) {
        Logger.log("APP", msg);
    }
}
