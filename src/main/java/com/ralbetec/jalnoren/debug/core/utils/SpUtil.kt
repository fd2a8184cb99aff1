/*
 * Stores boolean switches in a private SharedPreferences file. init must be called first, because
 * until then saves do nothing and reads return false.
 */
package com.ralbetec.jalnoren.debug.core.utils

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

object SpUtil {

    private var sp: SharedPreferences? = null
    private const val SPNAME = "debugSystemConfig"

    fun init(app: Application) {
        sp = app.getSharedPreferences(SPNAME, Context.MODE_PRIVATE)
    }


    //保存开关
    fun saveSwitch(key: String, value: Boolean) {
        // commit writes to disk before it returns.
        sp?.edit()?.putBoolean(key, value)?.commit()
    }

    //获取开关
    fun getSwitch(key: String?, defaultValue: Boolean): Boolean {
        // Before init, this returns false even when defaultValue is true.
        return sp?.getBoolean(key, defaultValue) ?: false
    }

}
