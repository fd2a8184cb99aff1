package com.jalnoren.service;

/**
 * The game timer that TimerBridge looks up under the key "Timer": start, stop, reset and tick it,
 * and read the elapsed seconds and their text.
 */
public interface ActivityHelper {

    int getElapsedSeconds();

    void start();

    String getElapsedText();

    void stop();

    void reset();

    void tick();
}
