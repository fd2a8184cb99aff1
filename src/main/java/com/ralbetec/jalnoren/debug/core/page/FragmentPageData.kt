package com.ralbetec.jalnoren.debug.core.page

import androidx.fragment.app.Fragment

import com.ralbetec.jalnoren.debug.core.base.BasePageData

/**
 * 功能： 添加一个Fragment作为单独的Activity显示
 */
class FragmentPageData(title: String, var fragment: Fragment) : BasePageData(title)
