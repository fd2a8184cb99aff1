/*
 * Collects the widget groups of a page. createWidgetGroup makes, registers and returns a new
 * group, while addWidgetGroup returns this page so calls can be chained.
 */
package com.ralbetec.jalnoren.debug.core.page

import com.ralbetec.jalnoren.debug.core.base.BasePageData

/**
 * 功能： 显示一组部件组
 */
class WidgetPageData(title: String) : BasePageData(title) {
    var groups = mutableListOf<WidgetGroupData>()

    fun createWidgetGroup(name: String): WidgetGroupData {
        val group = WidgetGroupData(name)
        addWidgetGroup(group)
        return group
    }
    fun addWidgetGroup(widgetGroup: WidgetGroupData):WidgetPageData{
        groups.add(widgetGroup)
        return this
    }
}
