package com.superdo.magina.autolayout;

import com.jalnoren.app.App;

/**
 * Stand-in for the autolayout library's AutoLayout: sizes are given in layout units (1200 on the
 * screen's short side), and one unit is App.get().layoutScale pixels.
 */
public class AutoLayout {

    /** Pixels per layout unit. */
    public static float getUnitSize() {
        return App.get().layoutScale;
    }
}
