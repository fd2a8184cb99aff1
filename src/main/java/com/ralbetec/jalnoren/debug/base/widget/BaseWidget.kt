/*
 * Each widget builds its own view; WidgetAdapter asks for it once per row.
 */
package com.ralbetec.jalnoren.debug.base.widget

import android.content.Context
import android.view.View

/** A control shown in the console's widget lists. */
abstract class BaseWidget {
    abstract fun createView(context: Context): View
}
