/*
 * Holds the hints, button names, listener and log switch. Each createView builds a title, the edit
 * fields, the buttons and an optional log area from them.
 */
package com.ralbetec.jalnoren.debug.core.page

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugEditAndButtonPageListener
import com.ralbetec.jalnoren.debug.core.base.BasePageData

/** Edit fields and buttons; a button tells the listener its name and the fields' texts. */
class EditAndButtonPageData(title: String) : BasePageData(title) {
    private var editTextHints = arrayOf<String>()
    private var buttonNames = arrayOf<String>()
    var listener: IDebugEditAndButtonPageListener? = null
    var enableLog = false
    /** The log area of the shown view, when [enableLog] is on. */
    var logArea: LogArea? = null

    fun setEditTexts(vararg hints: String) {
        // The spread copies the arguments, so later changes to the caller's array are not seen
        // here.
        editTextHints = arrayOf(*hints)
    }

    fun setButtons(vararg names: String) {
        buttonNames = arrayOf(*names)
    }

    fun createView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(TextView(context).apply { text = title })
        val edits = editTextHints.map { hint -> EditText(context).apply { this.hint = hint }.also { addView(it) } }
        for (name in buttonNames) {
            addView(Button(context).apply {
                text = name
                // The listener and the field texts are read when the tap happens, so a listener
                // set after createView still receives taps.
                setOnClickListener { listener?.onButtonClick(name, edits.map { it.text.toString() }) }
            })
        }
        // Each createView replaces logArea, so only the newest view's area receives logs; with
        // enableLog off, logArea becomes null.
        logArea = if (enableLog) LogArea(context).also { addView(it) } else null
    }

    class LogArea(context: Context) : TextView(context) {
        /**
         * Each log ends with a newline, and a null log shows as "null".
         */
        fun addLog(log: String?) = append("$log\n")
    }
}
