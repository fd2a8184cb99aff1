/*
 * Shows a scrolling list of log entries for one debug page, found by its title in
 * DebugSystemHelper.debugPageControl. newInstance puts the title in the arguments. initData reads
 * it back into pageTitle, and updateData uses pageTitle to look up the page, so updateData gives
 * the right page only once initData has run. initView builds the adapter first and then fills it.
 * Each row shows the log text through TagManager, with a row of tags that starts with the entry's
 * time.
 */
package com.ralbetec.jalnoren.debug.core.ui.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.debug.core.DebugSystemHelper
import com.ralbetec.jalnoren.debug.core.R
import com.ralbetec.jalnoren.debug.core.base.BaseAdapter
import com.ralbetec.jalnoren.debug.core.base.BaseFragment
import com.ralbetec.jalnoren.debug.core.base.BaseViewHolder
import com.ralbetec.jalnoren.debug.core.bean.GeneralLogBean
import com.ralbetec.jalnoren.debug.core.manager.TagManager
import com.ralbetec.jalnoren.debug.core.page.LogPageData
import kotlinx.android.synthetic.main.debugsystem_fragment_log.*
import java.util.Date

class GeneralLogFragment : BaseFragment() {

    companion object {
        private const val LOG_TYPE_KEY = "LOG_TYPE_KEY"
        /**
         * The page title travels in the arguments bundle so it survives fragment re-creation.
         * initData reads it back and uses an empty string when it is missing.
         */
        fun newInstance(pageTitle: String) : GeneralLogFragment{
            return GeneralLogFragment().apply {
                arguments = Bundle().apply {
                    putString(LOG_TYPE_KEY, pageTitle)
                }
            }
        }
    }

    private var pageTitle = ""

    override fun initData() {
        arguments?.let {
            // If no title was stored, pageTitle stays empty and the lookup uses that.
            pageTitle = it.getString(LOG_TYPE_KEY, "")
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.debugsystem_fragment_log
    }

    override fun initView() {
        initRecyclerView()
        updateData()
    }

    private var data : LogPageData? = null
    private var layoutManager: LinearLayoutManager? = null
    private var mAdapter : BaseAdapter<GeneralLogBean>? = null

    private fun initRecyclerView() {
        mAdapter = object : BaseAdapter<GeneralLogBean>(R.layout.debugsystem_item_list, null) {
            override fun convert(holder: BaseViewHolder, item: GeneralLogBean) {
                //log
                val tvLog = holder.getView<TextView>(R.id.tv_msg)
                // Every bean given to this adapter must have a non-null log, or this line throws.
                TagManager.initKeyword(tvLog, item.log!!)
                //tag
                val rvTag = holder.getView<RecyclerView>(R.id.rv_tag)
                val tags = mutableListOf<String>()
                // The formatted time is always the first tag. When tags is null, the time is the
                // only tag.
                tags.add(sdf.format(Date(item.time)))
                item.tags?.let { tags.addAll(it) }
                TagManager.initTagRv(rvTag, null, *tags.toTypedArray())
            }
        }.also {
            it.setItemDataClickListener { _, _ -> }
        }

        layoutManager = LinearLayoutManager(context).apply {
            // This anchors the list to its bottom edge, so the last entries stay in view when the
            // list is longer than the screen.
            stackFromEnd = true
        }
        rv_log.layoutManager = layoutManager
        rv_log.adapter = mAdapter
    }

    private fun updateData() {
        // The as? cast gives null when no page matches or the page is of another type. The adapter
        // then gets null logs instead of the fragment crashing.
        data = DebugSystemHelper.debugPageControl.getWidgetPage(pageTitle) as? LogPageData
        mAdapter?.setData(data?.logs)
    }
}
