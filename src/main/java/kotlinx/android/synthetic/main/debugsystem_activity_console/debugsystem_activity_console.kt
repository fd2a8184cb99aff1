/*
 * Exposes each view of the console layout as an extension property on Activity. Every read calls
 * findViewById again with no caching, and !! throws NullPointerException when the current content
 * lacks that id, for example before setContentView.
 */
package kotlinx.android.synthetic.main.debugsystem_activity_console

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.debug.core.R

// The views of layout debugsystem_activity_console, as the old Kotlin Android Extensions offered them.
val Activity.rv_widgets: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_widgets)!!
val Activity.lin_net: View get() = findViewById<View>(R.id.lin_net)!!
val Activity.tv_net_num: TextView get() = findViewById<TextView>(R.id.tv_net_num)!!
val Activity.rv_info: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_info)!!
val Activity.rv_logs: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_logs)!!
val Activity.rv_funs: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_funs)!!
val Activity.layout_widgets: ViewGroup get() = findViewById<ViewGroup>(R.id.layout_widgets)!!
/**
 * A view of another class under this id throws ClassCastException when the property is read.
 */
val Activity.drawer: DrawerLayout get() = findViewById<DrawerLayout>(R.id.drawer)!!
