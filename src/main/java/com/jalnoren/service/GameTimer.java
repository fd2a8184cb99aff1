/*
 * Counts elapsed seconds on the main looper. start posts this Runnable one second later, and each
 * run ticks once and reposts itself, so the count rises by one per second until stop removes the
 * pending post. The running flag stops a second start from opening a second chain of posts. reset
 * only zeroes the count, whether the timer is running or stopped.
 */
package com.jalnoren.service;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/**
 * The game timer ("Timer"): once started it ticks every second on the main thread until stopped;
 * tick() also steps it by hand. The text is minutes and seconds, "mm:ss".
 */
public class GameTimer implements ActivityHelper, Runnable {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int seconds;
    private boolean running;

    @Override
    public int getElapsedSeconds() {
        return seconds;
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            handler.postDelayed(this, 1000);
        }
    }

    @Override
    public String getElapsedText() {
        // For example, 125 seconds gives "02:05", and Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void reset() {
        seconds = 0;
    }

    @Override
    public void tick() {
        seconds++;
    }

    @Override
    public void run() {
        tick();
        handler.postDelayed(this, 1000);
    }
}
