/*
 * Holds the single hook through which SDK code calls back into the game. setHook replaces it from
 * any thread, and call forwards to whichever hook is set at that moment.
 */
package com.jalnoren.bbmodule.system.jni;

/**
 * The hook at the engine boundary: calls back into the game (login results, HTTP answers) go
 * through the one hook the engine sets, and are dropped while none is set.
 */
public class JniCallback {

    public interface Hook {
        /**
         * @param platform the platform of the request that asked, "" for none
         * @param method   the game's method to call
         * @param key      the caller's key, handed back as it came
         * @param data     the answer
         */
        void call(String platform, String method, String key, String data);
    }

    private static volatile Hook hook;

    public static void setHook(Hook h) {
        hook = h;
    }

    public static void call(String platform, String method, String key, String data) {
        // The volatile field is read only once, so a setHook(null) racing with this call cannot
        // clear the hook between the check and the call.
        Hook h = hook;
        if (h != null) {
            h.call(platform, method, key, data);
        }
    }
}
