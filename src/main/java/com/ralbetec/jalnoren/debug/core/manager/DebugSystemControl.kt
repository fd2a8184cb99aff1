/*
 * Holds the debug panel's switch widgets and connects them to persisted mode flags and to a status
 * listener. init builds the widget list. It adds one override switch, whose wording and preference
 * key depend on whether the build is a debug package, and then a network-request monitoring
 * switch. Flipping an override switch saves its value through SpUtil, recomputes the model with
 * DebugConfigManager and sends the result to the listener. setCallback sends the current state
 * once, when the listener is registered. The remaining methods place the console view over an
 * activity and forward interceptor and debug-flag queries to DebugNetworkManager and
 * DebugSystemHelper's custom params.
 */
package com.ralbetec.jalnoren.debug.core.manager

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import com.ralbetec.jalnoren.debug.base.control.IDebugSystemControl
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugStatusChangeListener
import com.ralbetec.jalnoren.debug.base.interfaces.SwitchCallback
import com.ralbetec.jalnoren.debug.base.widget.BaseWidget
import com.ralbetec.jalnoren.debug.base.widget.WidgetSwitch
import com.ralbetec.jalnoren.debug.core.DebugSystemHelper
import com.ralbetec.jalnoren.debug.core.ui.widget.ConsoleLayout
import com.ralbetec.jalnoren.debug.core.utils.SpUtil
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * 调试系统控制类
 */
internal class DebugSystemControl : IDebugSystemControl {
    /**
     * Listener told about mode changes. While it is null, switch changes are still saved but
     * nobody is notified.
     */
    var callback: IDebugStatusChangeListener? = null
     /**
      * Widgets in the order they were added. init adds the override switch first and the network
      * switch second, and each later addWidget call appends after them.
      */
     var widgets: MutableList<BaseWidget> = mutableListOf<BaseWidget>()

    /**
     * Returns this so calls can be chained. Calling init twice adds the switches a second time,
     * because nothing clears widgets.
     */
    override fun init(app: Application, debugPackage: Boolean): IDebugSystemControl {
        initWidget(debugPackage)
        return this
    }

    private fun initWidget(debugPackage: Boolean) {
        // 强制模式
        if (debugPackage) {
            // In a debug package the switch forces release behaviour and is stored under
            // KEY_DEBUG_MODEL. Its getValue reads the same key and is off by default.
            this.addWidget(
                WidgetSwitch(
                    "强制正式模式",
                    "开启后应用强制变为正式应用，请求网络变更为正式网络。",
                    object : SwitchCallback {
                        override fun getValue(): Boolean {
                            return SpUtil.getSwitch(DebugConfigManager.KEY_DEBUG_MODEL, false)
                        }

                        override fun changeSwitch(isChecked: Boolean) {
                            // The new value is saved first and the listener is notified
                            // afterwards. With no callback set, only the stored value changes.
                            SpUtil.saveSwitch(DebugConfigManager.KEY_DEBUG_MODEL, isChecked)
                            if (callback != null) {
                                val model =
                                    DebugConfigManager.getCurrentDebugModel(debugPackage)
                                callback?.debugStatusChange(
                                    model,
                                    DebugSystemHelper.getCustomParams().isAutoDebugMode
                                )
                            }
                        }
                    })
            )
        } else {
            // In a release package the matching switch forces test behaviour under
            // KEY_RELEASE_MODEL. Otherwise it follows the same save-then-notify steps as the
            // debug-package switch.
            this.addWidget(
                WidgetSwitch(
                    "强制测试模式",
                    "开启后应用强制变为测试应用，请求网络变更为测试网络。",
                    object : SwitchCallback {
                        override fun getValue(): Boolean {
                            return SpUtil.getSwitch(DebugConfigManager.KEY_RELEASE_MODEL, false)
                        }

                        override fun changeSwitch(isChecked: Boolean) {
                            SpUtil.saveSwitch(DebugConfigManager.KEY_RELEASE_MODEL, isChecked)
                            if (callback != null) {
                                val model =
                                    DebugConfigManager.getCurrentDebugModel(debugPackage)
                                callback?.debugStatusChange(
                                    model,
                                    DebugSystemHelper.getCustomParams().isAutoDebugMode
                                )
                            }
                        }
                    })
            )
        }


        //网络请求拦截
        this.addWidget(
            WidgetSwitch(
                "网络请求监听",
                "开启后可监听当前应用的接口请求情况，点击进入查看详细信息。",
                NetworkRequestSwitchCallback()
            )
        )
    }

    override fun addWidget(widget: BaseWidget): IDebugSystemControl {
        widgets.add(widget)
        return this
    }

    /**
     * Registering a listener sends it the current model and auto-debug flag at once, so it starts
     * in sync without waiting for a switch change. A later call replaces the earlier listener.
     */
    override fun setCallback(callback: IDebugStatusChangeListener): IDebugSystemControl {
        this.callback = callback
        this.callback?.debugStatusChange(
            DebugConfigManager.getCurrentDebugModel(
                DebugSystemHelper.getCustomParams().isDebugPackage
            ), DebugSystemHelper.getCustomParams().isAutoDebugMode
        )
        return this
    }

    /**
     * Adds a full-screen ConsoleLayout on top of the activity's existing content. Each call adds
     * another layout, so calling it twice on the same activity stacks two overlays.
     */
    override fun addDebugLayout(activity: Activity) {
        try {
            var layout = ConsoleLayout(activity)
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            activity.addContentView(layout, params)
        } catch (e: Exception) {
            // Any failure while building or attaching the layout is printed and swallowed, so the
            // activity keeps running without the overlay.
            e.printStackTrace()
        }
    }

    override fun getLoggingInterceptor(): Interceptor {
        return DebugNetworkManager.getLoggingInterceptor()
    }

    override fun addLoggingInterceptor(builder: OkHttpClient.Builder) {
        DebugNetworkManager.addLoggingInterceptor(builder)
    }

    /**
     * Either flag is enough. For example, a release package with isDebugMode set still reports
     * debug.
     */
    override fun isDebug(): Boolean {
        return (DebugSystemHelper.getCustomParams().isDebugPackage || DebugSystemHelper.getCustomParams().isDebugMode)
    }

    override fun isAutoDebug(): Boolean {
        return DebugSystemHelper.getCustomParams().isAutoDebugMode
    }
}
