/*
 * Supplies the fixed platform string "android" that is sent to servers.
 */
package com.jalnoren.utils;

/**
 * Facts about the app that its servers are told.
 */
public class AppConfig {

    /** The platform the servers know this SDK by. */
    public static String getPlatform() {
        return "android";
    }
}
