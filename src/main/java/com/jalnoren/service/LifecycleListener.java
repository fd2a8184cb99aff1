package com.jalnoren.service;

/**
 * Back-press handling that returns a boolean, plus a lifecycle event hook.
 */
public interface LifecycleListener {
    boolean handleBackPressed();
    void onLifecycleEvent();
}
