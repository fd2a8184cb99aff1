/*
 * Holds a log list for a page; each addGeneralLog call wraps the text and tags in a GeneralLogBean
 * stamped with the current time and the calling thread's stack trace, then appends it.
 */
package com.ralbetec.jalnoren.debug.core.page

import com.ralbetec.jalnoren.debug.core.base.BasePageData
import com.ralbetec.jalnoren.debug.core.bean.GeneralLogBean

/**
 * 功能： 显示一个日志列表
 */
class LogPageData(title: String) : BasePageData(title) {
    var logs = mutableListOf<GeneralLogBean>()

    fun addGeneralLog(log:String,vararg tags:String){
        val generalLog = GeneralLogBean()
        generalLog.log = log
        generalLog.tags = arrayOf(*tags)
        generalLog.time = System.currentTimeMillis()
        generalLog.stackTraceElements = Thread.currentThread().stackTrace
         logs.add(generalLog)
    }
}
