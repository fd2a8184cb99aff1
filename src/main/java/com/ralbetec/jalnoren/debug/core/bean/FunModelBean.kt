/*
 * Data class holding a string id and a name; equality compares both.
 */
package com.ralbetec.jalnoren.debug.core.bean

data class FunModelBean(
    var id: String,
    var name: String
)
