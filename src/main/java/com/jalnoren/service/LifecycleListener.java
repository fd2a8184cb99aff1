package com.jalnoren.service;

/**
 * Native ads of the "GdtNative" entry: whether one is ready, and showing it.
 */
public interface LifecycleListener {
    boolean isNativeReady();
    void showNative();
}
