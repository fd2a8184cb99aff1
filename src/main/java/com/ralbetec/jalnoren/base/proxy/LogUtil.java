/*
 * Logs at debug level through one shared, stateless Printer that frames its messages.
 */
package com.ralbetec.jalnoren.base.proxy;

import android.util.Log;

/**
 * The base services' log.
 */
public class LogUtil {

    private static final Printer BORDER = new Printer();

    /** A printer that writes each message inside a border of lines. */
    public static Printer printBorder() {
        return BORDER;
    }

    public static class Printer {
        private static final String LINE = "────────────────────────────────";

        public void d(String tag, String... msgs) {
            // For messages "a" and "b" the single log entry reads ┌ plus the line, then │ a, then
            // │ b, then └ plus the line.
            StringBuilder sb = new StringBuilder("┌").append(LINE);
            for (String msg : msgs) {
                sb.append("\n│ ").append(msg);
            }
            Log.d(tag, sb.append("\n└").append(LINE).toString());
        }
    }
}
