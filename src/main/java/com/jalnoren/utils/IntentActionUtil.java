/*
 * Builds the intent for this app's page in the system settings, addressed by a package URI with
 * the app's own package name.
 */
package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.jalnoren.app.App;

/**
 * Intents of the system's pages.
 */
public class IntentActionUtil {

    /** The system settings page of this app, startable from the application context. */
    public static Intent getAppSettingIntent() {
        // Without FLAG_ACTIVITY_NEW_TASK, starting this intent from a context that is not an
        // activity throws.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", App.get().getPackageName(), null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
