/*
 * Holds one app-wide flag that is true until updateState changes it and tells whether the startup
 * page is vertical.
 */
package com.jalnoren.plugin.startupview.common

/**
 * The startup page's screen state for its statistics: true while a vertical page is shown.
 */
object StartupViewUmHelper {

    var vertical = true
        private set

    fun updateState(vertical: Boolean) {
        this.vertical = vertical
    }
}
