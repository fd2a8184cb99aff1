/*
 * Answers the debug-switch checks for the debug tooling. Two of them read Android system
 * properties by running a getprop child process, so a property set with adb takes effect on the
 * next call without a restart. The third reads stored switches through SpUtil. The manager keeps
 * no state of its own: the constants name the property keys and the SpUtil switch keys.
 */
package com.ralbetec.jalnoren.debug.core.manager

import android.app.Application
import android.text.TextUtils
import com.ralbetec.jalnoren.debug.core.DebugSystemHelper
import com.ralbetec.jalnoren.debug.core.utils.SpUtil
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object DebugConfigManager {
    private const val DEBUG = "debug.jalnoren.app"
    private const val AUTO = "debug.jalnoren.auto"
    const val KEY_NETWORK_REQUEST = "KEY_NETWORK_REQUEST"
    const val KEY_DEBUG_MODEL = "KEY_DEBUG_MODEL"
    const val KEY_RELEASE_MODEL = "KEY_RELEASE_MODEL"

    /**
     * 读取系统属性 debug.jalnoren.app，值为 "all" 或当前包名时视为开启
     * 例：adb shell setprop debug.jalnoren.app "all"
     */
    fun isDebugMode(packageName: String): Boolean {
        val property = getProp(DEBUG)
        // TextUtils.equals treats a null property as unequal to both strings, so a missing or
        // unreadable property turns the mode off; a value of "com.x" turns it on only when
        // packageName is exactly "com.x".
        return TextUtils.equals(property, "all") || TextUtils.equals(property, packageName)
    }

    /**
     * 读取系统属性 debug.jalnoren.auto，值为 "all" 或当前包名时视为开启
     * 例：adb shell setprop debug.jalnoren.auto "all"
     */
    fun isAutoDebugMode(packageName: String): Boolean {
        val property = getProp(AUTO)
        return TextUtils.equals(property, "all") || TextUtils.equals(property, packageName)
    }

    /**
     * 获取线上版本的debug开关状态
     *
     * @param debugPackage 是否调试包（是否需要在开关上取反）
     */
    fun getCurrentDebugModel(debugPackage: Boolean): Boolean {
        // In a debug package the stored switch means "turned off", so an unset KEY_DEBUG_MODEL
        // (false) yields true; in other packages an unset KEY_RELEASE_MODEL yields false.
        return if (debugPackage) {
            //调试包，开关取反
            !SpUtil.getSwitch(KEY_DEBUG_MODEL, false)
        }else {
            //获取开关状态
            SpUtil.getSwitch(KEY_RELEASE_MODEL, false)
        }
    }

    /**
     * Returns only the first line of the getprop output; an IOException while starting the process
     * or reading it yields null.
     */
    private fun getProp(name: String ): String? {
        var reader: BufferedReader? = null
        try {
            val process =
                    Runtime.getRuntime().exec("getprop $name")
            reader = BufferedReader(
                    InputStreamReader(process.inputStream), 1024
            )
            val line: String = reader.readLine()
            return line
        } catch (ex: IOException) {
            return null
        } finally {
            if (reader != null) {
                try {
                    reader.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun getActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks) {
        // Registers the callback on the application held by DebugSystemHelper, so it receives
        // activity lifecycle events from then on.
        DebugSystemHelper.app.registerActivityLifecycleCallbacks(callback)
    }
}
