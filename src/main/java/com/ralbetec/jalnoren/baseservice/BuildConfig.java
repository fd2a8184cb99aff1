package com.ralbetec.jalnoren.baseservice;

/**
 * The base-service module's version.
 */
public final class BuildConfig {
    public static int sdkVersionCode = 133;
}
