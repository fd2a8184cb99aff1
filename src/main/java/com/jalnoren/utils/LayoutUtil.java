/*
 * Maps a banner position number to FrameLayout params with wrap-content size and a matching
 * gravity. It also reads the pay flag from the app metadata, which is false when absent.
 */
package com.jalnoren.utils;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.app.App;

/**
 * Where the banner goes, and whether the layout offers pay; both from the settings.
 */
public class LayoutUtil {

    /** Banner positions: 0 bottom centre, 1 top centre, 2 bottom left, 3 bottom right, 4 top left, 5 top right. */
    private static final int[] GRAVITIES = {
            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
            Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT,
            Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT};

    public static ViewGroup.LayoutParams getLayoutParams(int position) {
        // Positions out of range, negatives included, fall back to bottom centre; for example, 3
        // gives bottom right and 9 gives bottom centre.
        int gravity = position >= 0 && position < GRAVITIES.length ? GRAVITIES[position] : GRAVITIES[0];
        // The gravity takes effect only when the banner's parent is a FrameLayout.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
    }

    /** The PAY_AVAILABLE setting. */
    public static boolean isPayAvailable() {
        return App.get().METADATA.getBoolean("PAY_AVAILABLE", false);
    }
}
