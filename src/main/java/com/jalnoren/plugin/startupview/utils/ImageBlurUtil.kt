/*
 * Makes a cheap blur by scaling the image down and back up with filtering.
 */
package com.jalnoren.plugin.startupview.utils

import android.graphics.Bitmap

object ImageBlurUtil {

    /** Blurs the image to width x height: shrunk to an eighth, then stretched back with filtering. */
    fun blurImg(src: Bitmap, width: Int, height: Int): Bitmap {
        // For example, 1080 x 1920 becomes 135 x 240 and then 1080 x 1920 again. maxOf(1, ...)
        // keeps every size at least 1, because createScaledBitmap rejects 0.
        val small = Bitmap.createScaledBitmap(src, maxOf(1, width / 8), maxOf(1, height / 8), true)
        return Bitmap.createScaledBitmap(small, maxOf(1, width), maxOf(1, height), true)
    }
}
