/*
 * Records OkHttp traffic for the debug screens. Each interceptor it builds appends a request's
 * HttpGroup to the shared logs list when the request starts, and passes start and end events on to
 * listeners registered with addLogger. Every call to getLoggingInterceptor builds a new
 * interceptor, but all of them feed the same list and the same listeners.
 */
package com.ralbetec.jalnoren.debug.core.manager

import android.util.Log
import com.ralbetec.jalnoren.debug.core.bean.HttpGroup
import com.ralbetec.jalnoren.debug.core.interceptor.LoggingInterceptor
import okhttp3.OkHttpClient
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

object DebugNetworkManager {
    /**
     * 网络请求数据集合
     */
    var logs: MutableList<HttpGroup> = Collections.synchronizedList(LinkedList<HttpGroup>())
    /**
     * CopyOnWriteArrayList lets listeners be added or removed while an event is being delivered
     * without a ConcurrentModificationException.
     */
    private val loggers = CopyOnWriteArrayList<LoggingInterceptor.Logger>()

    fun addLoggingInterceptor(builder: OkHttpClient.Builder) {
        builder.addInterceptor(getLoggingInterceptor())
    }

    fun getLoggingInterceptor(): LoggingInterceptor {
        Log.e("DebugNetworkManager", "getLoggingInterceptor")
        return LoggingInterceptor(object : LoggingInterceptor.Logger {
            override fun startHttp(bean: HttpGroup) {
                try {
                    logs.add(bean)
                    // The try wraps the whole loop, so an exception from one listener skips the
                    // listeners after it for this event.
                    loggers.forEach {
                        it.startHttp(bean)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                Log.e("DebugNetworkManager", "startHttp" + logs.size)
            }

            override fun endHttp(bean: HttpGroup) {
                try {
                    loggers.forEach {
                        it.endHttp(bean)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                Log.e("DebugNetworkManager", "endHttp" + logs.size)
            }
        })
    }

    fun addLogger(logger: LoggingInterceptor.Logger) {
        loggers.add(logger)
    }

    fun removeLogger(logger: LoggingInterceptor.Logger?) {
        logger?.let {
            loggers.remove(it)
        }
    }
}
