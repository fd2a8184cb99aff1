/*
 * Reads and writes the same key and default as LoggingInterceptor, so a toggle takes effect from
 * the next request on.
 */
package com.ralbetec.jalnoren.debug.core.manager

import com.ralbetec.jalnoren.debug.base.interfaces.SwitchCallback
import com.ralbetec.jalnoren.debug.core.utils.SpUtil

/** The network switch: the logging interceptor records requests while it is on. */
class NetworkRequestSwitchCallback : SwitchCallback {
    override fun getValue() = SpUtil.getSwitch(DebugConfigManager.KEY_NETWORK_REQUEST, false)

    override fun changeSwitch(isChecked: Boolean) = SpUtil.saveSwitch(DebugConfigManager.KEY_NETWORK_REQUEST, isChecked)
}
