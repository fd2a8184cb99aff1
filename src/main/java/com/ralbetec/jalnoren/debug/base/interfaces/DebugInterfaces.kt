/*
 * Callback and builder interfaces for console pages and widgets; the page and group builders
 * return themselves so that calls can be chained.
 */
package com.ralbetec.jalnoren.debug.base.interfaces

import com.ralbetec.jalnoren.debug.base.widget.BaseWidget

/** Told when a button of an edit page is tapped, with the texts of its edit fields. */
interface IDebugEditAndButtonPageListener {
    fun onButtonClick(button: String, editTexts: List<String>)
}

/** Told the current debug model (true: test) and the auto debug mode. */
interface IDebugStatusChangeListener {
    fun debugStatusChange(model: Boolean, autoDebug: Boolean)
}

interface IDebugWidgetGroup {
    fun addWidget(widget: BaseWidget): IDebugWidgetGroup
}

interface IDebugWidgetPage {
    /**
     * On a page, creating a group returns the page rather than the group, so no IDebugWidgetGroup
     * is handed out here.
     */
    fun createDebugWidgetGroup(name: String): IDebugWidgetPage
    fun createDebugWidgetGroup(name: String, width: Int): IDebugWidgetPage
    fun addWidget(widget: BaseWidget): IDebugWidgetPage
}

interface IEditAndButtonPage {
    fun setEditTexts(vararg editTextHints: String): IEditAndButtonPage
    fun setButtons(vararg buttonNames: String): IEditAndButtonPage
    /**
     * The listener parameter is nullable, so null can be passed to clear the listener.
     */
    fun setListener(listener: IDebugEditAndButtonPageListener?): IEditAndButtonPage
    fun setEnableLog(isEnable: Boolean): IEditAndButtonPage
    fun addLog(log: String?): IEditAndButtonPage
}

/** The state behind a switch widget. */
interface SwitchCallback {
    /**
     * getValue gives the state a switch shows when it is created, and changeSwitch receives each
     * later change.
     */
    fun getValue(): Boolean
    fun changeSwitch(isChecked: Boolean)
}
