/*
 * Collects debug logs in memory and keeps a per-type count of total and unread entries for the
 * debug UI. Each typed add method maps to a fixed code (101 app, 102 ad, 103 statistics, 104 game,
 * 105 error) and goes through addGeneralLog. addGeneralLog appends the entry to logs and updates
 * that type's counts in logModelMap. init registers display names for those five codes.
 */
package com.ralbetec.jalnoren.debug.core.manager

import com.ralbetec.jalnoren.debug.base.control.IDebugLogControl
import com.ralbetec.jalnoren.debug.core.bean.GeneralLogBean
import com.ralbetec.jalnoren.debug.core.bean.LogModelBean

/**
 * 调试日志控制
 */
class DebugLogControl : IDebugLogControl {
    var logs: MutableList<GeneralLogBean> = mutableListOf()
    var logModelMap: MutableMap<Int, LogModelBean> = mutableMapOf()

    fun init() {
        addLogModel(102, "广告日志")
        addLogModel(103, "统计日志")
        addLogModel(101, "应用日志")
        addLogModel(104, "游戏日志")
        addLogModel(105, "错误日志")
    }

    override fun addAppLog(log: String, vararg tags: String) {
        addGeneralLog(101, log, *tags)
    }

    override fun addAdLog(log: String, vararg tags: String) {
        addGeneralLog(102, log, *tags)
    }

    override fun addStatisticalLog(log: String, vararg tags: String) {
        addGeneralLog(103, log, *tags)
    }

    override fun addGameLog(log: String, vararg tags: String) {
        addGeneralLog(104, log, *tags)
    }

    override fun addExceptionLog(e: Exception) {
        addGeneralLog(105, e.toString(), "error")
    }

    override fun addGeneralLog(type: Int, log: String, vararg tags: String) {
        val generalLogBean = GeneralLogBean()
        generalLogBean.apply {
            this.type = type
            this.log = log
            this.tags = arrayOf(*tags)
            this.time = System.currentTimeMillis()
            // Captures the calling thread's stack at the moment of logging, so the entry can show
            // where it was added.
            this.stackTraceElements = Thread.currentThread().stackTrace
        }
        logs.add(generalLogBean)
        //记录日志统计数据
        val logModelBean = logModelMap[type]
        // A type with no registered model gets an "未分组" entry counted 1/1. A later addLogModel for
        // that type renames the entry but keeps its counts, so calling init after logging has
        // started loses no counts.
        if (logModelBean == null) {
            logModelMap[type] = LogModelBean(type, "未分组", 1, 1)
        } else {
            logModelBean.apply {
                logModelBean.allNum++
                logModelBean.unreadNum++
            }
        }
    }

    override fun addLogModel(type: Int, name: String) {
        val logModelBean = logModelMap[type]
        if (logModelBean == null) {
            logModelMap[type] = LogModelBean(type, name, 0, 0)
        } else {
            logModelBean.apply {
                this.type = type
                this.name = name
            }
        }
    }

}
