/*
 * Exposes the log screen's TagGroup and its list on Activity. Each read repeats findViewById, and
 * !! throws NullPointerException when the id is missing from the current content.
 */
package kotlinx.android.synthetic.main.debugsystem_activity_general_log

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.debug.core.view.TagGroup
import com.ralbetec.jalnoren.debug.core.R

// The views of layout debugsystem_activity_general_log, as the old Kotlin Android Extensions offered them.
val Activity.view_log_tag: TagGroup get() = findViewById<TagGroup>(R.id.view_log_tag)!!
val Activity.rv_log: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_log)!!
