/*
 * Builds the app-info page as a LogPageData holding device, screen and debug-mode entries, each
 * tagged "device" or "debug".
 */
package com.ralbetec.jalnoren.debug.core.manager

import android.os.Build
import com.ralbetec.jalnoren.debug.core.DebugSystemHelper
import com.ralbetec.jalnoren.debug.core.page.LogPageData

/** The console's default page: the device and the debug modes. */
object DebugAppInfoManager {
    const val PAGE_APP_INFO = "应用信息"

    fun initDefaultPage() {
        val params = DebugSystemHelper.getCustomParams()
        // This reads DebugSystemHelper.app, so DebugSystemHelper.init must have run first.
        val metrics = DebugSystemHelper.app.resources.displayMetrics
        // The page is stored under PAGE_APP_INFO, so calling this again replaces the earlier page.
        DebugSystemHelper.debugPageControl.pageGroupList[PAGE_APP_INFO] = LogPageData(PAGE_APP_INFO).apply {
            addGeneralLog("设备型号:${Build.MANUFACTURER} ${Build.MODEL}", "device")
            addGeneralLog("系统版本:Android ${Build.VERSION.RELEASE} (${Build.VERSION.SDK_INT})", "device")
            addGeneralLog("屏幕:${metrics.widthPixels}x${metrics.heightPixels}", "device")
            addGeneralLog("调试包:${params.isDebugPackage} 调试模式:${params.isDebugMode} 自动:${params.isAutoDebugMode}", "debug")
        }
    }
}
