/*
 * Data class with a type, a name and two counts, allNum and unreadNum.
 */
package com.ralbetec.jalnoren.debug.core.bean

data class LogModelBean(
    var type: Int,
    var name: String,
    var allNum: Int,
    var unreadNum: Int,
)
