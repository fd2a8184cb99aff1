package com.jalnoren.service;

/**
 * Receives view size changes, with a variant that carries an animate flag.
 */
public interface SizeListener {
    void onSizeChanged(int viewWidth , int viewHeight);
    void onSizeChangedAnimated(int viewWidth, int viewHeight , boolean animated);
}
