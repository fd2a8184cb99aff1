/*
 * Describes a titled group of widgets and builds a view for it. createView inflates the group
 * layout and applies the optional width, given in dp, converted to pixels by dip2Px. It then sets
 * the title and binds the widgets to a single-column vertical RecyclerView through WidgetAdapter.
 */
package com.ralbetec.jalnoren.debug.core.page

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.ralbetec.jalnoren.debug.base.widget.BaseWidget
import com.ralbetec.jalnoren.debug.core.R
import com.ralbetec.jalnoren.debug.core.adapter.WidgetAdapter
import com.ralbetec.jalnoren.debug.core.base.BasePageData

/**
 * 功能： 显示一组小部件
 */
class WidgetGroupData(title: String) : BasePageData(title) {
    var widgets = mutableListOf<BaseWidget>()
    var width: Int = 0

    fun addWidget(widget: BaseWidget) {
        widgets.add(widget)
    }

    fun createView(context: Context): View {
        // Inflated without a parent, so the caller must attach the returned view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.debugsystem_item_widget_group, null, false)
        //设置自定义宽度，为0则使用默认
        if(width!=0){
            val lin = view.findViewById<LinearLayout>(R.id.lay)
            lin.layoutParams.width = dip2Px(view.context,width)
        }
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = title
        if (widgets != null) {
            val rv = view.findViewById<RecyclerView>(R.id.rv_widgets)
            rv.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            rv.adapter = WidgetAdapter(context, widgets)
        }
        return view
    }

    private fun dip2Px(context: Context, dip: Int): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (dip * scale + 0.5f).toInt()
    }
}
