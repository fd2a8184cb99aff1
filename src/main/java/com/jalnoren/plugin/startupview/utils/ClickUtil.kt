/*
 * Opens the startup ad's click link with an ACTION_VIEW intent from the application context,
 * trying the given app package first and then any app that handles it.
 */
package com.jalnoren.plugin.startupview.utils

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.jalnoren.app.App
import com.jalnoren.plugin.startupview.managers.DataHandler

/**
 * Opens the ad's link.
 */
object ClickUtil {

    /** Opens the url in the callPackage app, or in any app that takes it when that one is missing. */
    fun openUrl(clickUrl: String?, callPackage: String?) {
        if (clickUrl.isNullOrEmpty()) return
        // FLAG_ACTIVITY_NEW_TASK is needed because the application context, not an activity,
        // starts the intent. An empty callPackage counts as no package.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .setPackage(callPackage?.ifEmpty { null })
        try {
            App.get().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // When callPackage is set but that app is not installed, the first start throws and
            // the retry runs with a null package. If that also finds no handler, package is null,
            // so the call ends quietly without another retry.
            if (intent.`package` != null) openUrl(clickUrl, null)
        }
    }

    /** Opens the ad's link in the browser. */
    fun openWeb() {
        openUrl(DataHandler.clickUrl, null)
    }
}
