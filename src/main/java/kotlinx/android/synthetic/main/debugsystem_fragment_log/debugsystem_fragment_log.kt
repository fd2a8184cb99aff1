package kotlinx.android.synthetic.main.debugsystem_fragment_log

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.debug.core.R

// The views of layout debugsystem_fragment_log, as the old Kotlin Android Extensions offered them.
val Fragment.rv_log: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rv_log)!!
