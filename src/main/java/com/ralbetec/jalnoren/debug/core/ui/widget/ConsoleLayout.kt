/*
 * Builds a FrameLayout holding a single TextView that works as a button. The button is pinned to
 * the end edge and centred vertically, and a tap on it starts ConsoleActivity from the given
 * activity.
 */
package com.ralbetec.jalnoren.debug.core.ui.widget

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.ralbetec.jalnoren.debug.core.ui.activity.ConsoleActivity

/** The overlay laid over an activity: a small button that opens the console; other touches pass through. */
class ConsoleLayout(activity: Activity) : FrameLayout(activity) {
    init {
        addView(TextView(activity).apply {
            text = "调试"
            setTextColor(Color.WHITE)
            // An alpha of 180 out of 255 leaves the blue about 70% opaque. The padding is in
            // pixels, not dp.
            setBackgroundColor(Color.argb(180, 0, 120, 215))
            setPadding(24, 16, 24, 16)
            setOnClickListener { activity.startActivity(Intent(activity, ConsoleActivity::class.java)) }
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
    }
}
