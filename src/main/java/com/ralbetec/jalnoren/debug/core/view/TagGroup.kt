/*
 * Builds a vertical view with a horizontally scrolling row of chips above an edit field and a plus
 * button. Every change to tagDatas goes through showTags, which rebuilds all chips from the list.
 * Listeners are told only after that, so they see the updated list. A type chip flips isChecked on
 * the TagData object itself, and that object is shared with the list given to setTags.
 */
package com.ralbetec.jalnoren.debug.core.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of tags: type tags toggle on a tap; keyword tags are added with the edit field and its button
 * and removed with a tap. [tagDatas] holds the type tags first, then the keywords.
 */
class TagGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * A plain class, so equality is identity. Two keywords with the same text are separate
     * entries, and remove takes out only the tapped one.
     */
    class TagData(val id: Int, var isChecked: Boolean, val tag: String, val isMatchingType: Boolean) {
        companion object {
            @JvmStatic
            fun createTagData(type: Int, isChecked: Boolean, name: String, isMatchingType: Boolean) =
                TagData(type, isChecked, name, isMatchingType)
        }
    }

    interface OnTagChangeListener {
        fun onDelete(tagGroup: TagGroup?, tag: String?)
        fun onAppend(tagGroup: TagGroup?, tag: String?)
    }

    interface OnTagClickListener {
        fun onTagClick(isEdit: Boolean, tag: String?)
    }

    /**
     * Public and mutable, but changes made from outside appear only at the next showTags, which
     * runs on setTags, an append or a tap.
     */
    val tagDatas = mutableListOf<TagData>()
    private var changeListener: OnTagChangeListener? = null
    private var clickListener: OnTagClickListener? = null
    private val tagRow = LinearLayout(context)
    private val keywordEdit = EditText(context).apply { hint = "关键字" }

    init {
        orientation = VERTICAL
        addView(HorizontalScrollView(context).apply { addView(tagRow) })
        addView(LinearLayout(context).apply {
            addView(keywordEdit, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(Button(context).apply {
                text = "+"
                setOnClickListener { appendKeyword() }
            })
        })
    }

    fun setTags(tags: MutableList<TagData>) {
        tagDatas.clear()
        tagDatas.addAll(tags)
        showTags()
    }

    fun setOnTagChangeListener(listener: OnTagChangeListener) {
        changeListener = listener
    }

    fun setOnTagClickListener(listener: OnTagClickListener) {
        clickListener = listener
    }

    private fun appendKeyword() {
        val keyword = keywordEdit.text.toString().trim()
        // Blank input, spaces included, adds nothing. Duplicates are not checked, so the same
        // keyword can be added twice.
        if (keyword.isEmpty()) return
        keywordEdit.setText("")
        // New keywords get id 0, start checked and go to the end of the list.
        tagDatas.add(TagData(0, true, keyword, false))
        showTags()
        changeListener?.onAppend(this, keyword)
    }

    private fun showTags() {
        tagRow.removeAllViews()
        for (data in tagDatas) {
            tagRow.addView(TextView(context).apply {
                text = if (data.isMatchingType) data.tag else "${data.tag} ×"
                setPadding(20, 10, 20, 10)
                setTextColor(if (data.isChecked) Color.WHITE else Color.DKGRAY)
                setBackgroundColor(if (data.isChecked) Color.rgb(0, 120, 215) else Color.LTGRAY)
                // The listener captures the entry rather than a position, so a tap acts on its own
                // TagData even after the list is rebuilt. onTagClick is always called with isEdit
                // false.
                setOnClickListener {
                    if (data.isMatchingType) {
                        data.isChecked = !data.isChecked
                        showTags()
                        clickListener?.onTagClick(false, data.tag)
                    } else {
                        tagDatas.remove(data)
                        showTags()
                        changeListener?.onDelete(this@TagGroup, data.tag)
                    }
                }
            })
        }
    }
}
