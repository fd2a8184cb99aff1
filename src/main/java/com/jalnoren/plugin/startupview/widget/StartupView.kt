/*
 * Base RelativeLayout for startup screens, with lifecycle hooks that do nothing until overridden,
 * a closeListen callback that subclasses invoke to close the screen, and a per-id view lookup
 * cache that clearViews empties.
 */
package com.jalnoren.plugin.startupview.widget

import android.content.Context
import android.view.View
import android.widget.RelativeLayout

open class StartupView(context: Context) : RelativeLayout(context) {

    /**
     * 关闭开屏页
     */
    var closeListen: (() -> Unit)? = null

    open fun pause() {

    }

    open fun start() {

    }

    open fun adaptLayout() {

    }


    open fun release() {

    }

    open fun stop() {

    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * A null lookup is stored but treated as a miss, so the next call searches again.
     */
    open fun <T : View?> findCachedViewById(id: Int): T {
        val startupViewCache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var childView = startupViewCache[id]
        if (childView != null) {
            @Suppress("UNCHECKED_CAST")
            return childView as T
        }
        childView = findViewById(id)
        startupViewCache[id] = childView
        @Suppress("UNCHECKED_CAST")
        return childView as T
    }

    open fun clearViews() {
        viewCache?.clear()
    }

}
