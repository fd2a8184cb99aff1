package com.superdo.magina.autolayout.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.superdo.magina.autolayout.AutoLayout;

/**
 * Stand-in for the autolayout library's LayoutUtil: sizes views given in layout units.
 */
public class LayoutUtil {

    public static void adapterTextSize(TextView view, int size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * AutoLayout.getUnitSize());
    }

    /**
     * Sets the size (a 0 leaves that side as it is) and the margins of a view in a RelativeLayout.
     */
    public static void adapterView4RL(View view, float width, float height, float left, float top, float right, float bottom) {
        float unit = AutoLayout.getUnitSize();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (width > 0) {
            lp.width = Math.round(width * unit);
        }
        if (height > 0) {
            lp.height = Math.round(height * unit);
        }
        lp.setMargins(Math.round(left * unit), Math.round(top * unit), Math.round(right * unit), Math.round(bottom * unit));
        view.setLayoutParams(lp);
    }
}
