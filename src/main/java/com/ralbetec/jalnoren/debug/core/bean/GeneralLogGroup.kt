/*
 * Titled list of GeneralLogBean entries; the title defaults to 未命名 and logs start empty.
 */
package com.ralbetec.jalnoren.debug.core.bean

class GeneralLogGroup {
    var title = "未命名"
    var logs: MutableList<GeneralLogBean> = ArrayList()
}
