/*
 * The console's fragments share one inflate path and a date format with millisecond precision.
 */
package com.ralbetec.jalnoren.debug.core.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Locale

/** Inflates [getLayoutResID] into [mView]: [initData] first, then [initView] once the view is set. */
abstract class BaseFragment : Fragment() {
    lateinit var mView: View
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA)

    abstract fun initData()
    abstract fun getLayoutResID(): Int
    abstract fun initView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // initData runs before inflation, so it must not read mView, which stays unset until the
        // next line.
        initData()
        mView = inflater.inflate(getLayoutResID(), container, false)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs after onCreateView has set mView, so initView may read it.
        initView()
    }
}
