/*
 * Shows a string array passed in through an Intent as a list with one string per row, and lets the
 * user hand the whole array to StringUtil.copy as JSON. Callers start it with toActivity, which
 * stores the array under the contents key. onCreate inflates the layout, and initView reads that
 * key back. If the extra is missing, neither the list nor the copy button is set up.
 */
package com.ralbetec.jalnoren.debug.core.ui.activity

import android.app.Activity
import android.os.Bundle
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.ralbetec.jalnoren.debug.core.R
import com.ralbetec.jalnoren.debug.core.base.BaseAdapter
import com.ralbetec.jalnoren.debug.core.base.BaseViewHolder
import com.ralbetec.jalnoren.debug.core.utils.StringUtil
import kotlinx.android.synthetic.main.debugsystem_activity_content.*

class ContentActivity : AppCompatActivity() {

    // Keeps the received array so the button's click handler can serialize it later; it stays null
    // when no extra was passed.
    var data: Array<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.debugsystem_activity_content)
        initView()
    }

    fun initView() {
        val contents = intent.getStringArrayExtra(KEY_CONTENT)
        if (contents != null) {
            data = contents
            // The adapter gets its own mutable list built from the array, and each row writes one
            // string into tv_msg.
            val adapter = object : BaseAdapter<String>(R.layout.debugsystem_item_content,
                data!!.toMutableList()) {
                override fun convert(holder: BaseViewHolder, item: String?) {
                    holder.setTvText(R.id.tv_msg, item)
                }
            }
            // Row clicks are accepted but do nothing.
            adapter.setItemClickListener { _, _ -> }
            rv_content.layoutManager = LinearLayoutManager(this)
            rv_content.adapter = adapter

            floatbutton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Copy all shown lines as JSON
                    StringUtil.copy(this@ContentActivity, Gson().toJson(data))
                }
            })
        }

    }

    companion object {
        private const val KEY_CONTENT = "contents"

        /**
         * Stores the array in a Bundle under KEY_CONTENT, the same key initView reads, and starts
         * this activity from the given one.
         */
        fun toActivity(activity: Activity, array: Array<String>) {
            val intent = Intent(activity, ContentActivity::class.java)
            val bundle = Bundle()
            bundle.putStringArray(KEY_CONTENT, array)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }
}
