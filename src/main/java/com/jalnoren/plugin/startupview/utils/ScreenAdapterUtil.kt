/*
 * Sizes the startup video's frame from the phone size that App reports.
 */
package com.jalnoren.plugin.startupview.utils

import android.view.ViewGroup
import android.widget.LinearLayout
import com.jalnoren.app.App

object ScreenAdapterUtil {

    /** The video's frame: 16:9, as wide as the screen and no taller than it. */
    fun getVideoLayoutParams(): ViewGroup.LayoutParams {
        val conf = App.getPhoneConf()
        // The math is integer: on 1080 x 1920, 1080 * 9 / 16 = 607, so the frame is 1079 x 607. On
        // 1920 x 1080, the height caps at 1080 and the width is 1920.
        val height = minOf(conf.height, conf.width * 9 / 16)
        return LinearLayout.LayoutParams(height * 16 / 9, height)
    }
}
