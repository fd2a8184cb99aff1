/*
 * Plugs banner ads into the app's module system: it reports its module name and description,
 * returns itself as the implementation, and passes ad configuration and single-listener banner
 * creation to BannerHelper. The two-list variant builds a NativeBannerBView directly instead, and
 * the home page creation hook initialises DebugManager after the base behaviour runs.
 */
package com.jalnoren.plugin.bannermanager

import android.content.Context
import android.view.View
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.base.constants.AppModuleName
import com.jalnoren.bean.AdConfigItemBean
import com.jalnoren.interfaces.IBannerCallback
import com.jalnoren.listeners.BBAdListener
import com.jalnoren.plugin.bannermanager.common.BannerHelper
import com.jalnoren.plugin.bannermanager.view.NativeBannerBView
import com.jalnoren.plugins.interfaces.IBannerManager

/**
 * Banner 管理组件
 */
class PluginBannerManager(context: Context?) : AppModule<IBannerManager>(context), IBannerManager {

    companion object {
        const val TAG = "PluginBannerManager"
    }

    override fun getModuleName(): String {
        return AppModuleName.AD_BannerManager
    }

    override fun initAd(adConfigItemList: List<AdConfigItemBean>?) {
        BannerHelper.initAd(adConfigItemList)
    }

    override fun onHomePageCreate() {
        super.onHomePageCreate()
        DebugManager.init()
    }

    override fun createBannerView(listener: BBAdListener): View? {
        return BannerHelper.createBannerView(listener)
    }

    override fun createBannerView(
        bannerB1ConfigList: ArrayList<AdConfigItemBean>,
        bannerB2ConfigList: ArrayList<AdConfigItemBean>,
        iBannerCallback: IBannerCallback
    ): View? {
        // Uses the application context from App.get() rather than the context given to this
        // module's constructor.
        return NativeBannerBView(App.get(), bannerB1ConfigList, bannerB2ConfigList, iBannerCallback)
    }

    override fun desc(): String {
        return "Banner管理组件"
    }

    override fun getModuleImpl(): IBannerManager {
        // The module is its own implementation, so getModuleImpl always returns this same
        // instance.
        return this
    }


}
