/*
 * Lists BaseWidgets, with each row built by its widget's createView.
 */
package com.ralbetec.jalnoren.debug.core.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.debug.base.widget.BaseWidget

/** Shows each widget's own view (one view type per position). */
class WidgetAdapter(private val context: Context, private val widgets: MutableList<BaseWidget>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Using the position as the view type lets onCreateViewHolder find the widget by viewType.
     * Every row then has its own type, so views are never reused between rows.
     */
    override fun getItemViewType(position: Int) = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(widgets[viewType].createView(context)) {}

    /**
     * Nothing is bound here, because the view is complete once it is created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    override fun getItemCount() = widgets.size
}
