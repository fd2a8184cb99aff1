/*
 * Returns the channel by asking BBAppHelper on every call; nothing is cached here.
 */
package com.jalnoren.channel;

import com.ralbetec.jalnoren.baseservice.BBAppHelper;

/**
 * The app's channel.
 */
public class ChannelUtil {

    /** The channel as last set through BaseServiceConfig (the settings' CHANNEL at start). */
    public static String getModificationChannel() {
        return BBAppHelper.getChannel();
    }
}
