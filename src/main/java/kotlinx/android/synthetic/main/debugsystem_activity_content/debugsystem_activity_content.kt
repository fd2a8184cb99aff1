/*
 * Exposes the two views of the content layout on Activity. Each read looks the view up again, and
 * !! throws NullPointerException if the id is not in the current content.
 */
package kotlinx.android.synthetic.main.debugsystem_activity_content

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.debug.core.R

// The views of layout debugsystem_activity_content, as the old Kotlin Android Extensions offered them.
val Activity.rv_content: RecyclerView get() = findViewById<RecyclerView>(R.id.rv_content)!!
val Activity.floatbutton: View get() = findViewById<View>(R.id.floatbutton)!!
