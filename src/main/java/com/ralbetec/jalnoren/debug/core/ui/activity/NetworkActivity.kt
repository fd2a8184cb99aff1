/*
 * Shows a snapshot of DebugNetworkManager.logs in a RecyclerView built in code, with one text row
 * per HttpGroup, and passes a tapped entry's toLines() to ContentActivity.toActivity.
 */
package com.ralbetec.jalnoren.debug.core.ui.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.debug.core.R
import com.ralbetec.jalnoren.debug.core.base.BaseAdapter
import com.ralbetec.jalnoren.debug.core.base.BaseViewHolder
import com.ralbetec.jalnoren.debug.core.bean.HttpGroup
import com.ralbetec.jalnoren.debug.core.manager.DebugNetworkManager

/** The recorded requests; a tap opens the request's details. */
class NetworkActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ArrayList(...) copies the log once, so requests recorded while the screen is open appear
        // only when it is created again. A 500 POST entry shows as a row reading 500 POST followed
        // by its URL.
        val adapter = object : BaseAdapter<HttpGroup>(R.layout.debugsystem_item_info, ArrayList(DebugNetworkManager.logs)) {
            override fun convert(holder: BaseViewHolder, data: HttpGroup) {
                holder.getView<TextView>(R.id.tv_msg).text = "${data.code} ${data.method} ${data.url}"
            }
        }
        adapter.setItemDataClickListener(BaseAdapter.OnRecyclerViewItemDataClickListener<HttpGroup> { data, _ ->
            ContentActivity.toActivity(this, data.toLines())
        })
        // Inside apply, this is the RecyclerView, so the Context comes from this@NetworkActivity.
        // this.adapter is the view's property, and the bare adapter is the local val.
        setContentView(RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@NetworkActivity)
            this.adapter = adapter
        })
    }
}
