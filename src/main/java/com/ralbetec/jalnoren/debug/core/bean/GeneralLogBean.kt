/*
 * Mutable log entry: type, tags, text, time and stack trace, defaulting to zero or null.
 */
package com.ralbetec.jalnoren.debug.core.bean

class GeneralLogBean {
    var type = 0
    var tags: Array<String>? = null
    var log: String? = null
    var time: Long = 0
    var stackTraceElements: Array<StackTraceElement>? = null
}
