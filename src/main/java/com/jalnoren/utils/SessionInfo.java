/*
 * Makes a new random UUID the first time it is asked, and again whenever App.get() returns a
 * different instance than last time. synchronized keeps two threads from creating two ids at once.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

import java.util.UUID;

/**
 * The session: one random id for each start of the app.
 */
public class SessionInfo {

    private static App app;
    private static String sessionId;

    public static synchronized String getSessionId() {
        if (app != App.get()) {
            app = App.get();
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }
}
