package com.jalnoren.facade;

import android.text.TextUtils;

import com.jalnoren.utils.Logger;

/**
 * The statistics log: each record is one line, its parts joined by ",".
 */
public class StatsLogger {

    public static void record(String... parts) {
        Logger.log("Stats", TextUtils.join(",", parts));
    }
}
