/*
 * The request fields are fixed at creation, while the response fields stay 0 or null until the
 * interceptor fills them in.
 */
package com.ralbetec.jalnoren.debug.core.bean

/** One recorded request and, once answered, its response; time is the round trip in ms. */
class HttpGroup(val method: String, val url: String, val requestHeaders: String, val requestBody: String?) {
    var code = 0
    var responseHeaders: String? = null
    var responseBody: String? = null
    var error: String? = null
    var time = 0L

    /**
     * The last line shows the response body if there is one, else the error, else nothing.
     */
    fun toLines() = arrayOf(
        "$method $url", "code: $code", "time: ${time}ms", "request headers:\n$requestHeaders",
        "request body:\n${requestBody ?: ""}", "response headers:\n${responseHeaders ?: ""}",
        "response body:\n${responseBody ?: error ?: ""}"
    )
}
