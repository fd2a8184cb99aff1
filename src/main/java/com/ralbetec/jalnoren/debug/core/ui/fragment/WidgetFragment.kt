/*
 * Shows one widget page, picked by its index in debugPageControl's page list. newInstance stores
 * the index, and initData fetches the page and casts it. initView then adds each group's view, in
 * list order, to the layout's LinearLayout.
 */
package com.ralbetec.jalnoren.debug.core.ui.fragment

import android.os.Bundle
import android.widget.LinearLayout
import com.ralbetec.jalnoren.debug.core.DebugSystemHelper
import com.ralbetec.jalnoren.debug.core.R
import com.ralbetec.jalnoren.debug.core.base.BaseFragment
import com.ralbetec.jalnoren.debug.core.page.WidgetPageData

class WidgetFragment : BaseFragment() {

    companion object {
        private const val WIDGET_TYPE_KEY = "WIDGET_TYPE_KEY"
        fun newInstance(position: Int) : WidgetFragment{
            return WidgetFragment().apply {
                arguments = Bundle().apply {
                    putInt(WIDGET_TYPE_KEY, position)
                }
            }
        }
    }

    var data : WidgetPageData? = null

    override fun initData() {
        arguments?.let {
            // The index must be in range and must point at a WidgetPageData. With the default of
            // -1, or any other bad index, the lookup or the cast throws.
            val position = it.getInt(WIDGET_TYPE_KEY, -1)
            data = DebugSystemHelper.debugPageControl.getPageList()[position] as WidgetPageData
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.debugsystem_fragment_widget
    }

    override fun initView() {
        data?.groups?.forEach {
            // The fragment must be attached here, or context!! throws.
            mView.findViewById<LinearLayout>(R.id.lay).addView(it.createView(context!!))
        }
    }
}
