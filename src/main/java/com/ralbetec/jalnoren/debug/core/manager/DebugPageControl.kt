/*
 * Registers debug pages by name in pageGroupList and hands out builder objects that fill them.
 * Fragment pages and edit-and-button pages are stored as soon as they are created. Widget pages
 * and standalone widget groups first reuse an entry of the matching type under that name;
 * otherwise they replace it. Because a later registration under the same key replaces the earlier
 * entry, getPageList holds one page per key.
 */
package com.ralbetec.jalnoren.debug.core.manager

import androidx.fragment.app.Fragment
import com.ralbetec.jalnoren.debug.base.control.IDebugPageControl
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugEditAndButtonPageListener
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidgetGroup
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidgetPage
import com.ralbetec.jalnoren.debug.base.interfaces.IEditAndButtonPage
import com.ralbetec.jalnoren.debug.base.widget.BaseWidget
import com.ralbetec.jalnoren.debug.core.base.BasePageData
import com.ralbetec.jalnoren.debug.core.page.EditAndButtonPageData
import com.ralbetec.jalnoren.debug.core.page.FragmentPageData
import com.ralbetec.jalnoren.debug.core.page.WidgetGroupData
import com.ralbetec.jalnoren.debug.core.page.WidgetPageData

/**
 * 调试页面控制
 */
class DebugPageControl : IDebugPageControl {

    /**
     * Keyed by page name, or by title for widget pages and groups; mutableMapOf keeps insertion
     * order, and getPageList follows that order.
     */
    internal var pageGroupList: MutableMap<String, BasePageData> = mutableMapOf()

    fun init() {
        DebugAppInfoManager.initDefaultPage()
    }

    fun getPageList(): List<BasePageData> {
        // Copies the values, so callers get a snapshot that later registrations do not change.
        return ArrayList(pageGroupList.values)
    }

    fun getWidgetPage(name: String): BasePageData? {
        return pageGroupList[name]
    }

    override fun createDebugFragmentPage(name: String, fragment: Fragment) {
        pageGroupList[name] = FragmentPageData(name, fragment)
    }

    override fun createDebugWidgetPage(name: String): IDebugWidgetPage {
        return buildDebugWidgetPage(name)
    }

    override fun createDebugWidgetGroup(name: String): IDebugWidgetGroup {
        return buildDebugWidgetGroup(name)
    }

    override fun createDebugWidgetGroup(name: String, width: Int): IDebugWidgetGroup {
        return buildDebugWidgetGroup(name, width)
    }

    override fun createDebugEditAndButtonPage(name: String): IEditAndButtonPage {
        return object : IEditAndButtonPage {
            var page: EditAndButtonPageData =
                EditAndButtonPageData(name).apply { pageGroupList[name] = this }

            override fun setEditTexts(vararg editTextHints: String): IEditAndButtonPage {
                page.setEditTexts(*editTextHints)
                return this
            }

            override fun setButtons(vararg buttonNames: String): IEditAndButtonPage {
                page.setButtons(*buttonNames)
                return this
            }

            override fun setListener(listener: IDebugEditAndButtonPageListener?): IEditAndButtonPage {
                page.listener = listener;
                return this
            }

            override fun setEnableLog(isEnable: Boolean): IEditAndButtonPage {
                page.enableLog = isEnable
                return this
            }

            override fun addLog(log: String?): IEditAndButtonPage {
                // Has no effect while logArea is null.
                page.logArea?.addLog(log)
                return this
            }
        }
    }

    private fun buildDebugWidgetPage(name: String): IDebugWidgetPage {
        return object : IDebugWidgetPage {
            /**
             * Reuses a WidgetPageData already stored under this name, so widgets accumulate across
             * calls. Any other kind of page under the name, such as a fragment page, is replaced
             * by a new empty one.
             */
            var widgetPage = getWidgetPage(name)
                    ?.let {
                        if (it is WidgetPageData) it else WidgetPageData(name)
                    } ?: WidgetPageData(name)
            /**
             * Holds the group most recently created through this builder. addWidget targets this
             * group, and widgets added before any group is created are dropped.
             */
            var widgetGroup: WidgetGroupData? = null

            init {
                pageGroupList[widgetPage.getTitle()] = widgetPage
            }

            override fun createDebugWidgetGroup(name: String): IDebugWidgetPage {
                return this.createDebugWidgetGroup(name, 0)
            }

            override fun createDebugWidgetGroup(name: String, width: Int): IDebugWidgetPage {
                val widgetGroupData = WidgetGroupData(name)
                widgetGroupData.width = width
                widgetPage.addWidgetGroup(widgetGroupData)
                widgetGroup = widgetGroupData
                return this
            }

            override fun addWidget(widget: BaseWidget): IDebugWidgetPage {
                widgetGroup?.addWidget(widget)
                return this
            }
        }
    }

    private fun buildDebugWidgetGroup(name: String, width: Int = 0): IDebugWidgetGroup {
        return object : IDebugWidgetGroup {
            var widgetGroup: WidgetGroupData = WidgetGroupData(name)

            init {
                // Reuses an existing WidgetGroupData under this name, keeping its stored width and
                // ignoring the width argument. Otherwise a new group with the given width replaces
                // whatever was stored under the name. The group created in the field initializer
                // is always discarded here.
                widgetGroup = getWidgetPage(name)?.let {
                    if (it is WidgetGroupData) {
                        it
                    } else {
                        WidgetGroupData(name).apply { this.width = width }
                    }
                } ?: WidgetGroupData(name).apply { this.width = width }
                widgetGroup.apply { pageGroupList[widgetGroup.getTitle()] = widgetGroup }
            }

            override fun addWidget(widget: BaseWidget): IDebugWidgetGroup {
                widgetGroup.addWidget(widget)
                return this
            }
        }
    }

}
