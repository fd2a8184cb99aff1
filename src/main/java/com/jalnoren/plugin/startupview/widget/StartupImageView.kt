/*
 * Chooses at start between the stored business ad image and a third-party ad, and closes the page
 * through closeListen after a fixed delay. The main-thread handler holds the one close runnable,
 * and release removes it so a page taken down early is not closed later. setShowThirdPartAdAction
 * only has an effect if it is called before start, and onAdError is how the third-party side falls
 * back to the plain page.
 */
package com.jalnoren.plugin.startupview.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.jalnoren.plugin.startupview.managers.DataHandler
import com.jalnoren.plugin.startupview.utils.ClickUtil
import com.jalnoren.utils.BusinessAdUtil

/**
 * The image startup page: the stored business ad's image, or else a container handed to a
 * third-party open-screen ad. Without either it is the plain page. Its own image and the plain page
 * after an ad error close the page after SHOW_MILLIS.
 */
internal class StartupImageView(context: Context, private val pageType: Int) : StartupView(context) {

    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val adContainer = FrameLayout(context)
    private var showThirdPartAd: ((ViewGroup) -> Unit)? = null
    private var started = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * closeListen is read when the runnable runs, not when it is built, so a listener set after
     * construction is still used.
     */
    private val close = Runnable { closeListen?.invoke() }

    init {
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(adContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    fun setShowThirdPartAdAction(action: (ViewGroup) -> Unit) {
        showThirdPartAd = action
    }

    /** Shows the ad once, on the first start. */
    override fun start() {
        if (started) return
        started = true
        // Only a business ad with a decodable image file shows the image. decodeFile gives null
        // for a missing or broken file, and the code then falls through to the third-party branch.
        val image = if (BusinessAdUtil.isAd(DataHandler.getAdMediaBean()?.adType)) {
            DataHandler.imgFile?.let { BitmapFactory.decodeFile(it) }
        } else null
        if (image != null) {
            imageView.setImageBitmap(image)
            imageView.setOnClickListener { ClickUtil.openUrl(DataHandler.clickUrl, DataHandler.callPackage) }
            DataHandler.recordShow(pageType, 1)
            handler.postDelayed(close, SHOW_MILLIS)
        } else {
            // This branch schedules no close; without an action nothing is shown, and only
            // onAdError here posts a close.
            showThirdPartAd?.invoke(adContainer)
        }
    }

    /** The third-party ad failed: back to the plain page. */
    fun onAdError() {
        // Clearing the container drops the failed ad's views before the plain page's close is
        // scheduled.
        adContainer.removeAllViews()
        handler.postDelayed(close, SHOW_MILLIS)
    }

    override fun release() {
        handler.removeCallbacks(close)
    }

    companion object {
        const val SHOW_MILLIS = 3000L
    }
}
