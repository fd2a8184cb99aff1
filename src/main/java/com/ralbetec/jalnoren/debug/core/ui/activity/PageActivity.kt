/*
 * Opens one entry of DebugSystemHelper.debugPageControl's page list and shows a fragment for it in
 * a FrameLayout created in code. The entry is chosen by an index carried in the Intent. The page
 * type decides the fragment: a FragmentPageData supplies its own, a WidgetPageData gets a
 * WidgetFragment for the same index, and a LogPageData gets a GeneralLogFragment for its title.
 * toActivity is the entry point that sets the index extra.
 */
package com.ralbetec.jalnoren.debug.core.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.ralbetec.jalnoren.debug.core.DebugSystemHelper
import com.ralbetec.jalnoren.debug.core.page.FragmentPageData
import com.ralbetec.jalnoren.debug.core.page.LogPageData
import com.ralbetec.jalnoren.debug.core.page.WidgetPageData
import com.ralbetec.jalnoren.debug.core.ui.fragment.GeneralLogFragment
import com.ralbetec.jalnoren.debug.core.ui.fragment.WidgetFragment

/** Shows the console page at a position of the page list. */
class PageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra reads as 0, the first page. The index must fall inside the page list,
        // because it is looked up without a check.
        val position = intent.getIntExtra(KEY_POSITION, 0)
        val page = DebugSystemHelper.debugPageControl.getPageList()[position]
        title = page.title
        // Any other page type returns from onCreate here, before a content view or fragment is
        // set.
        val fragment = when (page) {
            is FragmentPageData -> page.fragment
            is WidgetPageData -> WidgetFragment.newInstance(position)
            is LogPageData -> GeneralLogFragment.newInstance(page.title)
            else -> return
        }
        // A FrameLayout built in code has no id, and replace needs a container id, so a fresh one
        // is generated.
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        supportFragmentManager.beginTransaction().replace(container.id, fragment).commit()
    }

    companion object {
        private const val KEY_POSITION = "position"

        fun toActivity(activity: Activity, position: Int) {
            activity.startActivity(Intent(activity, PageActivity::class.java).putExtra(KEY_POSITION, position))
        }
    }
}
