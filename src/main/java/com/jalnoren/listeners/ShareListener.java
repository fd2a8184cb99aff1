/*
 * A single callback that carries a share's platform code and whether the share succeeded.
 */
package com.jalnoren.listeners;

/**
 * Told how a share ended, per platform.
 */
public interface ShareListener {
    void onResult(int platform, boolean success);
}
