/*
 * Builds a vertical layout with the switch placed above a description text.
 */
package com.ralbetec.jalnoren.debug.base.widget

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.ralbetec.jalnoren.debug.base.interfaces.SwitchCallback

/** A switch with a title and a description, bound to its callback. */
class WidgetSwitch(val title: String, val desc: String, val callback: SwitchCallback) : BaseWidget() {
    override fun createView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(Switch(context).apply {
            text = title
            // The start value is set before the listener is attached, so creating the view does
            // not call changeSwitch; each later toggle writes through at once.
            isChecked = callback.getValue()
            setOnCheckedChangeListener { _, checked -> callback.changeSwitch(checked) }
        })
        addView(TextView(context).apply { text = desc })
    }
}
