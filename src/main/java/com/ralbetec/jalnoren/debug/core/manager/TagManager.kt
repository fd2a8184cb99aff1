/*
 * Provides shared helpers for the debug console's tag lists, keyword highlighting and log
 * filtering. Its only state is the public mKeyWord, which initKeyword reads whenever a tag row is
 * bound. Rows bound before the keyword changes keep their old highlighting until they are bound
 * again. initTagRv caches its adapter in the RecyclerView's tag, so repeated calls only swap the
 * data. The other functions turn arrays and log priorities into display strings.
 */
package com.ralbetec.jalnoren.debug.core.manager

import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.debug.core.R
import com.ralbetec.jalnoren.debug.core.base.BaseAdapter
import com.ralbetec.jalnoren.debug.core.base.BaseViewHolder
import java.util.Arrays
import java.util.Locale
import kotlin.jvm.JvmStatic

object TagManager {
 /**
  * Text to highlight in tag rows. Null or empty turns highlighting off.
  */
 var mKeyWord: String? = null

    /**
     * The result holds first's entries followed by second's, and a null second counts as empty.
     * Example: first = ("a", "b") and second = ["c"] give ["a", "b", "c"].
     */
    fun mergeTag(second: Array<String>?, vararg first: String): Array<String> {
        var second: Array<String> = second ?: arrayOf()
        var result: Array<String> = Arrays.copyOf(first, first.size + second.size)
        System.arraycopy(second, 0, result, first.size, second.size)
        return result
    }



    fun showStackTrace(
        drawerLayout: DrawerLayout?, rvStackTrace: RecyclerView?,
        stackTraceElements: Array<StackTraceElement>?
    ) {
    }

    /**
     * The adapter lives in the view's tag. The first call creates it and sets a horizontal layout
     * manager and the click listener. Later calls only replace the data, so any listener passed
     * then is ignored.
     */
    @JvmStatic
    fun initTagRv(
        rv: RecyclerView,
        listener: BaseAdapter.OnRecyclerViewItemDataClickListener<*>?,
        vararg tags: String
    ) {
        val list: List<String> = listOf(*tags)
        var adapter: BaseAdapter<String>? = null
        val tag: Any? = rv.getTag()
        if (rv.getTag() != null && tag is BaseAdapter<*>) {
            adapter = tag as BaseAdapter<String>?
        }
        if (adapter == null) {
            adapter = object : BaseAdapter<String>(R.layout.debugsystem_item_tag, list) {
                override fun convert(holder: BaseViewHolder, item: String?) {
                    val tvContent = holder.getView(R.id.tv_tag) as TextView
                    // Each tag row is highlighted against whatever mKeyWord holds when the row is
                    // bound.
                    initKeyword(tvContent, item)
                }
            }
            rv.setLayoutManager(LinearLayoutManager(rv.getContext(), RecyclerView.HORIZONTAL, false))
            rv.setAdapter(adapter)
            rv.setTag(adapter)
            adapter!!.setItemDataClickListener(listener)
        } else {
            adapter!!.setData(list)
        }
    }

    @JvmStatic
    fun initKeyword(tvContent: TextView, content: String?) {
        // Empty content or no keyword shows the text unchanged.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(mKeyWord)) {
            tvContent.setText(content)
            return
        }
        if (content!!.lowercase(Locale.getDefault()).contains(mKeyWord!!.lowercase(Locale.getDefault()))) {
            // index is the first ignore-case match, and only that one occurrence is coloured.
            val index = content.indexOf(mKeyWord!!, ignoreCase = true)
            if (index == -1) {
                return
            }
            val keywordLength = mKeyWord!!.length
            // Each part is HTML-encoded so markup characters in the content show as plain text,
            // and only the font tag is interpreted. Example: content "GetUserInfo" with keyword
            // "user" shows "Get", then "User" in red, then "Info".
            tvContent.setText(
                Html.fromHtml(
                    TextUtils.htmlEncode(content.substring(0, index)) + "<font color=#FF0000>" +
                            TextUtils.htmlEncode(content.substring(index, index + keywordLength)) + "</font>"
                            + TextUtils.htmlEncode(content.substring(index + keywordLength))
                )
            )
            return
        }
        tvContent.setText(content)
    }


    /**
     * Maps an android.util.Log priority to its one-letter code. Any other value falls back to "v".
     */
    fun getLogType(type: Int): String {
        var logstr = "v"
        when (type) {
            Log.VERBOSE -> logstr = "v"
            Log.DEBUG -> logstr = "d"
            Log.INFO -> logstr = "i"
            Log.WARN -> logstr = "w"
            Log.ERROR -> logstr = "e"
            Log.ASSERT -> logstr = "a"
        }
        return logstr
    }

    /**
     * Returns null rather than an empty array for null or empty input. Otherwise it returns one
     * toString line per frame, in the same order.
     */
    fun transformStackTrace(stackTraceElements: Array<StackTraceElement>?): Array<String?>? {
        if (stackTraceElements == null || stackTraceElements.isEmpty()) {
            return null
        }
        val size = stackTraceElements.size
        val stackTraces: Array<String?> = arrayOfNulls(size)
        for (i in 0 until size) {
            stackTraces[i] = stackTraceElements[i].toString()
        }
        return stackTraces
    }

    /**
     * msg[0] is the keyword and the remaining arguments are texts to search. An empty keyword
     * matches everything, empty texts are skipped, and a match is a case-insensitive substring
     * test. Example: ("err", "", "Network ERROR") returns true. With no arguments, reading msg[0]
     * throws; the exception is caught and the result is false.
     */
    fun isContains(vararg msg: String?): Boolean {
        try {
            var keyword = msg[0]
            if (TextUtils.isEmpty(keyword)) {
                return true
            }
            for (i in 1 until msg.size) {
                var text = msg[i]

                if (TextUtils.isEmpty(text)) {
                    continue
                }
                if (text?.lowercase(Locale.getDefault())?.contains(keyword?.lowercase(Locale.getDefault()) ?: "") == true) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
