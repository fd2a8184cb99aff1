/*
 * Joins the given parts with commas and adds the line to the debug log control. Commas inside a
 * part are kept as they are, and no parts give an empty line.
 */
package com.jalnoren.facade;

import android.text.TextUtils;

import com.ralbetec.jalnoren.debug.core.DebugSystemHelper;

/**
 * The statistics log: each record is one statistical log line in the debug console, its parts
 * joined by ",".
 */
public class StatsLogger {

    public static void record(String... parts) {
        DebugSystemHelper.getDebugLogControl().addStatisticalLog(TextUtils.join(",", parts));
    }
}
