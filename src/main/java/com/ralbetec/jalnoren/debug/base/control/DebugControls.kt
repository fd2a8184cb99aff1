/*
 * Three interfaces the debug console exposes: logging into typed groups, adding pages, and system
 * control over the modes, the console overlay and OkHttp request logging.
 */
package com.ralbetec.jalnoren.debug.base.control

import android.app.Activity
import android.app.Application
import androidx.fragment.app.Fragment
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugStatusChangeListener
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidgetGroup
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidgetPage
import com.ralbetec.jalnoren.debug.base.interfaces.IEditAndButtonPage
import com.ralbetec.jalnoren.debug.base.widget.BaseWidget
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/** Records logs into typed groups shown by the console. */
interface IDebugLogControl {
    /**
     * The app, ad, statistical and game variants each take a log text plus any number of tags, and
     * the tags may be left out.
     */
    fun addAppLog(log: String, vararg tags: String)
    fun addAdLog(log: String, vararg tags: String)
    fun addStatisticalLog(log: String, vararg tags: String)
    fun addGameLog(log: String, vararg tags: String)
    fun addExceptionLog(e: Exception)
    /**
     * addGeneralLog names its group by an int type instead of using a fixed method.
     */
    fun addGeneralLog(type: Int, log: String, vararg tags: String)
    fun addLogModel(type: Int, name: String)
}

/** Adds pages to the console. */
interface IDebugPageControl {
    fun createDebugFragmentPage(name: String, fragment: Fragment)
    fun createDebugWidgetPage(name: String): IDebugWidgetPage
    fun createDebugWidgetGroup(name: String): IDebugWidgetGroup
    fun createDebugWidgetGroup(name: String, width: Int): IDebugWidgetGroup
    fun createDebugEditAndButtonPage(name: String): IEditAndButtonPage
}

/** Mode switches, the console overlay and network logging. */
interface IDebugSystemControl {
    /**
     * init, addWidget and setCallback return the control so that calls can be chained;
     * debugPackage is the app's own debug flag.
     */
    fun init(app: Application, debugPackage: Boolean): IDebugSystemControl
    fun addWidget(widget: BaseWidget): IDebugSystemControl
    fun setCallback(callback: IDebugStatusChangeListener): IDebugSystemControl
    fun addDebugLayout(activity: Activity)
    /**
     * getLoggingInterceptor hands out the interceptor for a caller to add to its own builder,
     * while addLoggingInterceptor takes the builder itself.
     */
    fun getLoggingInterceptor(): Interceptor
    fun addLoggingInterceptor(builder: OkHttpClient.Builder)
    fun isDebug(): Boolean
    fun isAutoDebug(): Boolean
}
