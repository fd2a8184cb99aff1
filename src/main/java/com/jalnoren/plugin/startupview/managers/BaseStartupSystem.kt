/*
 * Builds the startup screen view, then acts as the open-screen callback that logs each ad
 * lifecycle event and reports it to two analytics services. showStartup must run first: the
 * resume, pause, stop, release and visibility calls act on startupView and do nothing while it is
 * null. Clicks and dismissals both end in the closeListen function given at construction, and the
 * dismissed and hasError flags limit closing and error reporting to once each.
 */
package com.jalnoren.plugin.startupview.managers

import android.content.Context
import android.view.View
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.app.App
import com.jalnoren.bean.ADMaterialType
import com.jalnoren.interfaces.IShowOpenScreenCallback
import com.jalnoren.plugin.startupview.widget.StartupImageView
import com.jalnoren.plugin.startupview.widget.StartupVideoView
import com.jalnoren.plugin.startupview.widget.StartupView
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.stats.UmengAnalytics
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.BusinessAdUtil
import com.jalnoren.utils.UIUtil

open class BaseStartupSystem(
    private val closeListen: () -> Unit
) : IShowOpenScreenCallback {

    /**
     * Set by the first onError, so any later errors from this instance are dropped.
     */
    protected var hasError = false

    /**
     * 当前的Startup
     */
    var startupView: StartupView? = null

    /**
     * 是否被关闭
     */
    protected var dismissed = false
    /**
     * Passed unchanged to whichever startup view is built; open so subclasses can supply their own
     * value.
     */
    open var type = 1

    open fun resumeView() {
        startupView?.start()
    }

    fun releaseView() {
        startupView?.release()
    }

    open fun pauseView() {
        startupView?.pause()
    }

    open fun stopView() {
        startupView?.stop()
    }

    fun setViewVisible(visible: Boolean) {
        startupView?.visibility = if (visible) View.VISIBLE else View.GONE
        startupView?.adaptLayout()
    }

    fun showStartup(context: Context) {
        // The view is created inside the posted task, so startupView stays null, and the view
        // controls do nothing, until that task runs.
        UIUtil.postTaskSafely {
            // Video view only for ads with video material in landscape mode
            startupView = if (BusinessAdUtil.isAd(DataHandler.getAdMediaBean()?.adType)) {
                // A video view is used only when the media is an ad, its material is VIDEO and the
                // screen is not vertical; every other case gets an image view whose third-party ad
                // action reports back to this object.
                if (DataHandler.getMaterialBean()?.materialType == ADMaterialType.VIDEO && !App.get().isScreenVertical) {
                    StartupVideoView(context, type)
                } else {
                    StartupImageView(context, type).apply {
                        setShowThirdPartAdAction {
                            AdManagerPao.showOpenScreen(it, this@BaseStartupSystem)
                        }
                    }
                }
            } else {
                StartupImageView(context, type).apply {
                    setShowThirdPartAdAction {
                        AdManagerPao.showOpenScreen(it, this@BaseStartupSystem)
                    }
                }
            }
            // The view calls this function directly, so closing from the view does not set
            // dismissed.
            startupView?.closeListen = closeListen
        }
    }

    override fun onCreate(name: String?) {
        BBLogUtil.ad("openScreen onCreate:$name")
        UmengAnalytics.getInstance().onEventLabel(
            "17cf83c05dcc47de92c4d1bac5a9b25f", name
        )
        AiolosAnalytics.get().recordEvent(
            "17cf83c05dcc47de92c4d1bac5a9b25f", name
        )
        // ShowSuccess is recorded under the same event ID that onError fills with the error
        // message.
        UmengAnalytics.getInstance().onEventLabel(
            "1968682b7a144dc8a3c93d43451f22a8", "ShowSuccess"
        )
        AiolosAnalytics.get().recordEvent(
            "1968682b7a144dc8a3c93d43451f22a8", "ShowSuccess"
        )

    }

    override fun onClick(name: String?) {
        BBLogUtil.ad("openScreen onClick:$name")
        UmengAnalytics.getInstance().onEventLabel(
            "bf7f6864520a4e2aa3fd375f219de6d4", name
        )
        AiolosAnalytics.get().recordEvent(
            "bf7f6864520a4e2aa3fd375f219de6d4", name
        )
        // A click counts as a dismissal, so it closes the screen through the same once-only path.
        onDismissed(name)
    }

    override fun onDismissed(name: String?) {
        BBLogUtil.ad("openScreen onDismissed:$name")
        // Ensures closeListen runs only once, even when both onClick and onDismissed fire.
        if (dismissed) {
            return
        }
        dismissed = true
        closeListen()
    }

    override fun onError(name: String, msg: String) {
        if (hasError || dismissed) {
            return
        }
        hasError = true

        BBLogUtil.ad("openScreen onError:$name _ $msg")

        UmengAnalytics.getInstance().onEventLabel(
            "1968682b7a144dc8a3c93d43451f22a8", msg
        )
        AiolosAnalytics.get().recordEvent(
            "1968682b7a144dc8a3c93d43451f22a8", msg
        )
        // Only image views are told of the error; a video view gets no call here.
        if (startupView is StartupImageView) {
            (startupView as StartupImageView).onAdError()
        }
    }

    override fun onLeaveApp(name: String?) {}

    override fun onPass(name: String?) {
        BBLogUtil.ad("openScreen onPass:$name")
        UmengAnalytics.getInstance().onEventLabel(
            "05e70cec994746888e18121f89f4ae91", name
        )
        AiolosAnalytics.get().recordEvent(
            "05e70cec994746888e18121f89f4ae91", name
        )
    }

    override fun onRequest(name: String) {
        BBLogUtil.ad("openScreen onRequest:$name")
        UmengAnalytics.getInstance().onEventLabel(
            "46c09d3456634dc7b271e13888773c74", name
        )
        AiolosAnalytics.get().recordEvent(
            "46c09d3456634dc7b271e13888773c74", name
        )
    }
}
