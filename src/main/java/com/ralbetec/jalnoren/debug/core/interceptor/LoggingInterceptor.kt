/*
 * Reads the network switch on every request. When it is on, the interceptor copies the request
 * body and records the response code, headers and body, or the IOException. It reports the start
 * and the end of each call to the logger.
 */
package com.ralbetec.jalnoren.debug.core.interceptor

import com.ralbetec.jalnoren.debug.core.bean.HttpGroup
import com.ralbetec.jalnoren.debug.core.manager.DebugConfigManager
import com.ralbetec.jalnoren.debug.core.utils.SpUtil
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.io.IOException

/** While the network switch is on, records each request and its response into a [HttpGroup]. */
class LoggingInterceptor(private val logger: Logger) : Interceptor {

    interface Logger {
        fun startHttp(bean: HttpGroup)
        fun endHttp(bean: HttpGroup)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!SpUtil.getSwitch(DebugConfigManager.KEY_NETWORK_REQUEST, false)) return chain.proceed(request)
        val body = request.body?.let { Buffer().apply { it.writeTo(this) }.readUtf8() }
        val bean = HttpGroup(request.method, request.url.toString(), request.headers.toString(), body)
        // startHttp is called before the request proceeds, while the response fields are still
        // empty.
        logger.startHttp(bean)
        val start = System.currentTimeMillis()
        try {
            val response = chain.proceed(request)
            bean.code = response.code
            bean.responseHeaders = response.headers.toString()
            // peekBody copies at most MAX_BODY bytes (1,048,576) and leaves the whole response
            // body for the caller.
            bean.responseBody = response.peekBody(MAX_BODY).string()
            return response
        } catch (e: IOException) {
            bean.error = e.toString()
            throw e
        } finally {
            // The time is recorded and endHttp runs however the call ends. For an exception other
            // than IOException, error stays null and code stays 0.
            bean.time = System.currentTimeMillis() - start
            logger.endHttp(bean)
        }
    }

    private companion object {
        const val MAX_BODY = 1024L * 1024
    }
}
