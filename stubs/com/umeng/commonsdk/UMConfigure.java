package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the Umeng SDK's UMConfigure (the SDK can't be had here): it keeps the device type
 * it was initialised with (-1 before init).
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static int deviceType = -1;

    public static void init(Context context, int deviceType, String pushSecret) {
        // Only stores deviceType and ignores context and pushSecret; the real init starts the
        // Umeng SDK.
        UMConfigure.deviceType = deviceType;
    }
}
