/*
 * Builds the main debug console from shared helper state: a widget list, app info rows with a
 * network log count that opens NetworkActivity, a horizontal row of log categories, and a grid of
 * page entries. onCreate sets the layout before initView, because each init step reaches its views
 * through synthetic properties of that layout. Tapping a log category opens GeneralLogActivity for
 * that category's type. Tapping a page entry either shows the page's view in the right-hand drawer
 * or opens PageActivity by list position.
 */
package com.ralbetec.jalnoren.debug.core.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.ralbetec.jalnoren.debug.base.widget.BaseWidget
import com.ralbetec.jalnoren.debug.core.DebugSystemHelper
import com.ralbetec.jalnoren.debug.core.R
import com.ralbetec.jalnoren.debug.core.adapter.WidgetAdapter
import com.ralbetec.jalnoren.debug.core.base.BaseAdapter
import com.ralbetec.jalnoren.debug.core.base.BasePageData
import com.ralbetec.jalnoren.debug.core.base.BaseViewHolder
import com.ralbetec.jalnoren.debug.core.bean.LogModelBean
import com.ralbetec.jalnoren.debug.core.manager.DebugNetworkManager
import com.ralbetec.jalnoren.debug.core.page.EditAndButtonPageData
import com.ralbetec.jalnoren.debug.core.page.WidgetGroupData

import kotlinx.android.synthetic.main.debugsystem_activity_console.*

/**
 * 功能： 调试主界面
 */
class ConsoleActivity : AppCompatActivity() {

    // Filled once in initWidgets by copying the helper's widgets, so widgets added to the helper
    // later do not appear here.
    var widgets = mutableListOf<BaseWidget>()
    var widgetAdapter: WidgetAdapter? = null

    var logAdapter: BaseAdapter<LogModelBean>? = null
    // Rebuilt by updateLogModelData: the summary entry first, then one entry per log model.
    var logModels = mutableListOf<LogModelBean>()

    var funAdapter: BaseAdapter<BasePageData>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.debugsystem_activity_console)
        initView()
    }

    private fun initView() {
        initWidgets()
        initAppInfo()
        initLogRv()
        initFunRv()
    }

    /**
     * 初始化小部件
     */
    private fun initWidgets() {
        rv_widgets.layoutManager = LinearLayoutManager(this)
        widgets.addAll(DebugSystemHelper.debugSystemControl.widgets)
        widgetAdapter = WidgetAdapter(this, widgets)
        rv_widgets.adapter = widgetAdapter
    }

    /**
     * 展示APP当前信息
     */
    private fun initAppInfo() {
        lin_net.setOnClickListener {
            startActivity(Intent(this, NetworkActivity::class.java))
        }
        // Read once when the screen is created, so the count does not change while the screen
        // stays open.
        tv_net_num.text = DebugNetworkManager.logs.size.toString()

        val appInfos = mutableListOf<String>()
        appInfos.add("应用包名:${DebugSystemHelper.getCustomParams().packageName}")
        appInfos.add("应用渠道:${DebugSystemHelper.getCustomParams().channel}")
        appInfos.add("应用版本:${DebugSystemHelper.getCustomParams().versionName}")
        rv_info.layoutManager = LinearLayoutManager(this)
        rv_info.adapter = object : BaseAdapter<String>(R.layout.debugsystem_item_info, appInfos) {
            override fun convert(viewHelper: BaseViewHolder, data: String) {
                viewHelper.getView<TextView>(R.id.tv_msg).text = data
            }
        }
    }

    /**
     * 初始化log
     */
    private fun initLogRv() {
        rv_logs.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        // Created without data; updateLogModelData supplies the list afterwards.
        logAdapter = object : BaseAdapter<LogModelBean>(R.layout.debugsystem_item_console_log) {
            override fun convert(viewHelper: BaseViewHolder, data: LogModelBean) {
                viewHelper.convertView.findViewById<TextView>(R.id.tv_title).text = data.name
                viewHelper.convertView.findViewById<TextView>(R.id.tv_all_num).text = data.allNum.toString()
            }
        }.apply {
            this.setItemDataClickListener(object : BaseAdapter.OnRecyclerViewItemDataClickListener<LogModelBean> {
                override fun onItemClick(data: LogModelBean?, position: Int) {
                    if (data != null) {
                        GeneralLogActivity.toActivity(this@ConsoleActivity, data.type)
                    }

                }
            })
        }
        rv_logs.adapter = logAdapter
        // Must run after logAdapter is assigned, since setData is called through the nullable
        // reference and would otherwise be skipped.
        updateLogModelData()
    }

    /**
     * 初始化功能按钮
     */
    private fun initFunRv() {
        // Six columns, so page entries wrap into rows of six.
        rv_funs.layoutManager = StaggeredGridLayoutManager(6, StaggeredGridLayoutManager.VERTICAL)
        funAdapter = object : BaseAdapter<BasePageData>(R.layout.debugsystem_item_console_fun, DebugSystemHelper.debugPageControl.getPageList()) {
            override fun convert(viewHelper: BaseViewHolder, data: BasePageData) {
                viewHelper.convertView.findViewById<TextView>(R.id.tv_title).text = data.title
            }
        }.apply {
            this.setItemDataClickListener(object : BaseAdapter.OnRecyclerViewItemDataClickListener<BasePageData> {
                override fun onItemClick(data: BasePageData?, position: Int) {
                    // Widget groups and edit-and-button pages are shown inline: their freshly
                    // built view replaces whatever the drawer held, then the drawer opens from the
                    // right.
                    if (data is WidgetGroupData) {
                        val view = data.createView(this@ConsoleActivity)
                        layout_widgets.removeAllViews()
                        layout_widgets.addView(view)
                        drawer.openDrawer(Gravity.RIGHT)
                    } else if (data is EditAndButtonPageData) {
                        val view = data.createView(this@ConsoleActivity)
                        layout_widgets.removeAllViews()
                        layout_widgets.addView(view)
                        drawer.openDrawer(Gravity.RIGHT)
                    } else {
                        // Every other page type opens in its own activity, which gets the adapter
                        // position, the entry's index in the list that getPageList returned.
                        PageActivity.toActivity(this@ConsoleActivity, position)
                    }

                }
            })
        }
        rv_funs.adapter = funAdapter
    }

    /**
     * 更新LogModel数据
     */
    private fun updateLogModelData() {
        // Cleared first so repeated calls do not stack duplicate entries.
        logModels.clear()
        val logModelMap = DebugSystemHelper.debugLogControl.logModelMap
        var allNum = 0
        var unReadNum = 0
        // Totals over all categories; models with 3 and 5 logs give the summary entry an allNum of
        // 8.
        for (entry in logModelMap) {
            allNum += entry.value.allNum
            unReadNum += entry.value.unreadNum
        }
        // 100 为“所有日志”汇总项的类型
        logModels.add(LogModelBean(100, "所有日志", allNum, unReadNum))
        // Categories follow the map's own iteration order after the summary entry.
        logModels.addAll(logModelMap.values)
        logAdapter?.setData(logModels)
    }
}
