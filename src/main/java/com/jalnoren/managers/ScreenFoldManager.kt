/*
 * Holds a shared list of fold listeners and, on forEachFoldChange, passes the app's current pad
 * flag to each registered one.
 */
package com.jalnoren.managers

import com.jalnoren.app.App
import com.jalnoren.interfaces.OnScreenFoldListen

/**
 * 描述：应用屏幕状态中心
 */
object ScreenFoldManager {

    val list: MutableList<OnScreenFoldListen> by lazy { mutableListOf<OnScreenFoldListen>() }

    /**
     * 添加监听
     */
    fun addOnScreenFoldListen(onScreenFoldListen: OnScreenFoldListen) {
        list.add(onScreenFoldListen)
    }

    /**
     * 屏幕状态改变
     */
    fun forEachFoldChange() {
        // Walking from the last index down lets a listener remove itself during its callback
        // without another being skipped.
        for (i in list.size - 1 downTo 0) {
            list[i].onFoldChange(App.get().mDeviceIsPad)
        }
    }

    /**
     * 删除
     */
    fun removeOnScreenFoldListen(onScreenFoldListen: OnScreenFoldListen) {
        list.remove(onScreenFoldListen)
    }

}
