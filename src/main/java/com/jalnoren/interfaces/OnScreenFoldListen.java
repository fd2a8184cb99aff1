package com.jalnoren.interfaces;

/**
 * Told when the screen's fold state changes.
 */
public interface OnScreenFoldListen {
    /** @param isPad whether the screen is now a tablet-sized one (unfolded) */
    void onFoldChange(Boolean isPad);
}
