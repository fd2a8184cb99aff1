/*
 * Reads the stored startup ad description and hands its fields to the startup page. Every getter
 * goes through data(), which reads and parses startup.json again on each call. Values therefore
 * always match the file as it is now, and a missing or malformed file makes every getter return
 * null or false. File names in the JSON are resolved inside the startup folder, and recordShow
 * keeps a running show count in SpUtil.
 */
package com.jalnoren.plugin.startupview.managers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.jalnoren.app.App
import com.jalnoren.bean.ADMaterialType
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.SpUtil
import org.json.JSONObject
import java.io.File

/** The ad's placement: adType tells a business ad (BusinessAdUtil) from the app's own page. */
class AdMediaBean(val adType: Int?)

/** The ad's material: an image, or a video with its image as cover. */
class MaterialBean(val materialType: ADMaterialType?)

/**
 * The startup ad's data, as the app stores it: files/startup/startup.json, and the image and video
 * files it names in that folder. Fields: adType, materialType (IMAGE or VIDEO), image, video,
 * clickUrl, callPackage, adDesc, showAdTip, showChannelLogo. No file, or a broken one, is no ad.
 * The channel logo is shipped in the app's assets: startup/logo_center.png, startup/logo_left.png.
 */
object DataHandler {

    const val SHOW_COUNT_KEY = "STARTUP_SHOW_COUNT"

    val dir: File get() = File(App.get().filesDir, "startup")

    private fun data(): JSONObject? = try {
        JSONObject(File(dir, "startup.json").readText())
    } catch (e: Exception) {
        null
    }

    /**
     * A name is taken relative to the startup folder; an absent or empty name gives null, not the
     * folder path.
     */
    private fun file(key: String): String? =
        data()?.optString(key)?.takeIf { it.isNotEmpty() }?.let { File(dir, it).path }

    private fun text(key: String): String? = data()?.optString(key)?.takeIf { it.isNotEmpty() }

    /**
     * A missing adType gives a null adType, and a present value that is not a number gives 0 from
     * optInt.
     */
    fun getAdMediaBean(): AdMediaBean? = data()?.let { AdMediaBean(if (it.has("adType")) it.optInt("adType") else null) }

    /**
     * Matching is exact and case-sensitive, so "video" or an absent field gives a null
     * materialType.
     */
    fun getMaterialBean(): MaterialBean? = data()?.let { json ->
        MaterialBean(ADMaterialType.values().firstOrNull { it.name == json.optString("materialType") })
    }

    val imgFile: String? get() = file("image")
    val videoFile: String? get() = file("video")
    val clickUrl: String? get() = text("clickUrl")
    val callPackage: String? get() = text("callPackage")
    val adDesc: CharSequence? get() = text("adDesc")
    val showAdTip: Boolean get() = data()?.optBoolean("showAdTip") ?: false
    val showChannelLogo: Boolean get() = data()?.optBoolean("showChannelLogo") ?: false

    /** The channel logo for gravity "CENTER" or "LEFT", or null when the app ships none. */
    fun getLogo(context: Context, gravity: String): Bitmap? = try {
        // For example, gravity "CENTER" opens startup/logo_center.png; a missing asset throws, and
        // the call returns null.
        context.assets.open("startup/logo_${gravity.lowercase()}.png").use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        null
    }

    /** Counts a show of the ad (showType 1 image, 2 video) and writes it to the ad log. */
    fun recordShow(pageType: Int, showType: Int) {
        // The count is kept in SpUtil, so it grows across launches, not per session.
        val count = SpUtil.getInt(SHOW_COUNT_KEY, 0) + 1
        SpUtil.putInt(SHOW_COUNT_KEY, count)
        BBLogUtil.ad("startup show $count: page $pageType, type $showType")
    }
}
