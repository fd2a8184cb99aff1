/*
 * Holds the console's application, its app values and three controls as statics. init must run
 * first: it sets app, builds CustomParams from the package info and DebugConfigManager's modes,
 * and prepares the console's own SpUtil. It then replaces all three controls and, only when the
 * system control reports debug as on, hands lifecycle callbacks to DebugConfigManager.
 */
package com.ralbetec.jalnoren.debug.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.ralbetec.jalnoren.debug.core.manager.DebugConfigManager
import com.ralbetec.jalnoren.debug.core.manager.DebugLogControl
import com.ralbetec.jalnoren.debug.core.manager.DebugPageControl
import com.ralbetec.jalnoren.debug.core.manager.DebugSystemControl
import com.ralbetec.jalnoren.debug.core.utils.SpUtil

/** The debug console's entry: its three controls and the app's values. */
object DebugSystemHelper {

    class CustomParams(
        val packageName: String, val channel: String, val versionName: String?,
        val isDebugPackage: Boolean, val isDebugMode: Boolean, val isAutoDebugMode: Boolean
    )

    /**
     * app is lateinit, so reading it before init, as DebugAppInfoManager does, throws an
     * UninitializedPropertyAccessException.
     */
    internal lateinit var app: Application
    /**
     * Until init runs, getCustomParams returns empty strings and all flags false.
     */
    private var customParams = CustomParams("", "", "", false, false, false)

    @JvmStatic var debugLogControl = DebugLogControl()
        private set
    @JvmStatic var debugPageControl = DebugPageControl()
        private set
    /**
     * The JVM getter name of an internal property is mangled; JvmName gives Java callers a plain
     * getDebugSystemControl.
     */
    @JvmStatic @get:JvmName("getDebugSystemControl") internal var debugSystemControl = DebugSystemControl()
        private set

    @JvmStatic fun getCustomParams() = customParams

    /**
     * Started by the app: [debugPackage] is its own debug flag; the debug and auto modes come from the
     * system properties. While debug is on, each new activity gets the console overlay.
     */
    @JvmStatic fun init(app: Application, channel: String, debugPackage: Boolean) {
        this.app = app
        val pkg = app.packageName
        customParams = CustomParams(
            pkg, channel, app.packageManager.getPackageInfo(pkg, 0).versionName, debugPackage,
            DebugConfigManager.isDebugMode(pkg), DebugConfigManager.isAutoDebugMode(pkg)
        )
        // This is debug.core.utils.SpUtil, not the app's com.jalnoren.utils.SpUtil.
        SpUtil.init(app)
        // A second init replaces every control, dropping whatever the earlier ones held.
        debugLogControl = DebugLogControl().apply { init() }
        debugPageControl = DebugPageControl()
        debugPageControl.init()
        debugSystemControl = DebugSystemControl()
        debugSystemControl.init(app, debugPackage)
        // When debug is off, no callbacks are handed over and activities get no overlay.
        if (!debugSystemControl.isDebug()) return
        DebugConfigManager.getActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // after onCreate, so that setContentView does not remove it
                Handler(Looper.getMainLooper()).post { debugSystemControl.addDebugLayout(activity) }
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
