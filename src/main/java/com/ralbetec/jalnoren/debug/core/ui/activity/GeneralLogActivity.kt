/*
 * Lists the debug logs held by DebugSystemHelper.debugLogControl and lets the user narrow them
 * with a TagGroup. The group holds one tag per log type, plus any keyword tags added to it.
 * onCreate reads the requested type, builds the adapter, builds the type tags and only then fills
 * the list, so that updateData has both the adapter and the tag group in place. Every tag delete,
 * append or click reruns updateData, which filters the full log collection again from scratch.
 * Tapping a row opens ContentActivity with that entry's time, text and tags.
 */
package com.ralbetec.jalnoren.debug.core.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.debug.core.DebugSystemHelper
import com.ralbetec.jalnoren.debug.core.R
import com.ralbetec.jalnoren.debug.core.base.BaseAdapter
import com.ralbetec.jalnoren.debug.core.base.BaseViewHolder
import com.ralbetec.jalnoren.debug.core.bean.GeneralLogBean
import com.ralbetec.jalnoren.debug.core.manager.TagManager
import com.ralbetec.jalnoren.debug.core.view.TagGroup
import kotlinx.android.synthetic.main.debugsystem_activity_general_log.*
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日志列表
 * */
class GeneralLogActivity : AppCompatActivity() {

    var adapter: BaseAdapter<GeneralLogBean>? = null
    /**
     * Millisecond-precision pattern shared by the row time chip and the detail view, so both show
     * the same time string.
     */
    var sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA)
    // 100 shows every log type
    var logType: Int = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.debugsystem_activity_general_log)
        initData()
        initRecyclerView()
        initTag()
        updateData()
    }

    private fun initData() {
        // When the caller passes no extra, the default of 100 checks every type tag.
        logType = intent.getIntExtra(LOG_TYPE_KEY, 100)
    }

    /**
     * Holds only the type tags built in initTag. isFilterTag compares its size with the tag
     * group's size to detect keyword tags the user has added.
     */
    var logTypes: MutableList<TagGroup.TagData> = ArrayList()
    private fun initTag() {
        for (logModel in DebugSystemHelper.debugLogControl.logModelMap) {
            // With 100 every type tag starts checked; otherwise only the tag whose map key equals
            // logType does.
            val isChecked = logType == 100 || logType == logModel.key
            val tagData = TagGroup.TagData.createTagData(logModel.value.type, isChecked, logModel.value.name, true)
            logTypes.add(tagData)
        }
        view_log_tag.setTags(logTypes)

        view_log_tag.setOnTagChangeListener(object : TagGroup.OnTagChangeListener {
            override fun onDelete(tagGroup: TagGroup?, tag: String?) {
                updateData()
            }

            override fun onAppend(tagGroup: TagGroup?, tag: String?) {
                updateData()
            }
        })
        view_log_tag.setOnTagClickListener(object :TagGroup.OnTagClickListener{
            override fun onTagClick(isEdit: Boolean, tag: String?) {
                updateData()
            }

        })
    }

    private fun initRecyclerView() {
        // Starts with no data; updateData supplies the rows later.
        adapter = object : BaseAdapter<GeneralLogBean>(R.layout.debugsystem_item_list, null) {
            override fun convert(holder: BaseViewHolder, data: GeneralLogBean) {
                TagManager.initKeyword(holder.getView(R.id.tv_msg) as TextView, data.log!!)
                val rvTag = holder.getView(R.id.rv_tag) as RecyclerView
                val tagTitles = ArrayList<String>()
                tagTitles.add(sdf.format(Date(data.time)))
                data.tags?.let {
                    tagTitles.addAll(it)
                }
                // The formatted time is always the first chip, followed by the entry's own tags,
                // spread as varargs.
                TagManager.initTagRv(rvTag, null, *tagTitles.toArray(arrayOf<String>()))
            }
        }
        adapter!!.setItemDataClickListener(object : BaseAdapter.OnRecyclerViewItemDataClickListener<Any?> {
            override fun onItemClick(data: Any?, position: Int) {
                val logData = data as GeneralLogBean
                val tagTitles = ArrayList<String>()
                tagTitles.add(sdf.format(Date(logData.time)))
                logData.log?.let {
                    tagTitles.add(it)
                }
                logData.tags?.let {
                    tagTitles.addAll(it)
                }

                // The detail array is ordered as time, then the log text if it is non-null, then
                // the tags.
                ContentActivity.toActivity(this@GeneralLogActivity, tagTitles.toArray(arrayOf<String>()))
            }
        });

        val linearLayoutManager = LinearLayoutManager(this)
        // Rows are laid out from the bottom, so the list opens at its last entries.
        linearLayoutManager.stackFromEnd = true
        rv_log.layoutManager = linearLayoutManager
        rv_log.adapter = adapter
    }

    var list: MutableList<GeneralLogBean> = ArrayList()
    /**
     * Refills the same list instance on each call, keeping only the entries that isFilterTag does
     * not reject.
     */
    private fun updateData() {
        try {
            list.clear()
            for (data in DebugSystemHelper.debugLogControl.logs) {
                if (!isFilterTag(data)) {
                    list.add(data)
                }
            }
            if (adapter != null) {
                adapter!!.setData(list)
            }
        } catch (ex: Exception) {
            // Any exception is printed, and setData is skipped, so the adapter keeps what it
            // showed before.
            ex.printStackTrace()
        }

    }

    /**
     * Returns true to hide an entry. It walks the group's tags in order and skips unchecked ones.
     * Without keyword tags, an entry is shown as soon as its type matches a checked type tag. With
     * keyword tags, the type match only arms the check: a later checked keyword must appear in one
     * of the entry's tags or in its log text. Example: A is checked, B is unchecked, and the
     * keyword "net" is checked, so isEdit is true (3 > 2). An A entry logging "net error" is
     * shown. A B entry reaches "net" unmatched and breaks, so it is hidden.
     */
    private fun isFilterTag(data: GeneralLogBean): Boolean {
        // True only when the group holds more tags than were built as type tags, meaning keyword
        // tags exist.
        val isEdit = view_log_tag.tagDatas.size > logTypes.size
        var isTypeMatched = false
        for (tagData in view_log_tag.tagDatas) {
            if (!tagData.isChecked) continue
            if (tagData.isMatchingType) {
                if (data.type == tagData.id) {
                    if (isEdit) {
                        isTypeMatched = true
                    } else {
                        return false
                    }
                }
            } else if (isTypeMatched) {
                var tags: Array<String>? = null
                if (data.tags != null) {
                    tags = data.tags
                    for (tag in tags!!) {
                        if (tag.contains(tagData.tag)) {
                            //标签包含过滤词时显示
                            return false
                        }
                    }
                }

                if (!TextUtils.isEmpty(data.log) && data.log!!.contains(tagData.tag)) {
                    return false
                }
            } else {
                // A checked keyword tag reached before any matching type tag ends the scan, and
                // the entry is hidden.
                break
            }
        }
        return true
    }

    companion object {
        private const val LOG_TYPE_KEY = "LOG_TYPE_KEY"

        /**
         * Puts the type under LOG_TYPE_KEY, which initData reads with a default of 100.
         */
        fun toActivity(activity: Activity, logType: Int) {
            val intent = Intent(activity, GeneralLogActivity::class.java)
            intent.putExtra(LOG_TYPE_KEY, logType)
            activity.startActivity(intent)
        }
    }

}
