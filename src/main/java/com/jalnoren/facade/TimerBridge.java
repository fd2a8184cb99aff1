/*
 * Forwards timer control and queries to the "Timer" component, cast to ActivityHelper and looked
 * up afresh on every call. The control methods start, stop, reset and tick do nothing when the
 * lookup returns null.
 */
package com.jalnoren.facade;

import com.jalnoren.service.ActivityHelper;

/**
 * 计时模块对外桥接。
 */
public class TimerBridge extends BridgeBase {

    public static void stop() {
        ActivityHelper component = (ActivityHelper) getComponent("Timer");
        if (component != null) {
            component.stop();
        }
    }

    public static void start() {
        ActivityHelper component = (ActivityHelper) getComponent("Timer");
        if (component != null) {
            component.start();
        }
    }

    /**
     * With no component this reports zero elapsed seconds.
     */
    public static int getElapsedSeconds() {
        ActivityHelper component = (ActivityHelper) getComponent("Timer");
        return component == null ? 0 : component.getElapsedSeconds();
    }

    /**
     * Falls back to the text "0", which matches the zero from getElapsedSeconds.
     */
    public static String getElapsedText() {
        ActivityHelper component = (ActivityHelper) getComponent("Timer");
        return component == null ? "0" : component.getElapsedText();
    }

    public static void reset() {
        ActivityHelper component = (ActivityHelper) getComponent("Timer");
        if (component != null) {
            component.reset();
        }
    }

    public static void tick() {
        ActivityHelper component = (ActivityHelper) getComponent("Timer");
        if (component != null) {
            component.tick();
        }
    }
}
