/*
 * Starts the activity built by IntentActionUtil.getAppSettingIntent from App.get(), and returns
 * nothing to the caller.
 */
package com.jalnoren.utils.permissionsutils;

import com.jalnoren.app.App;
import com.jalnoren.utils.IntentActionUtil;

/**
 * The app's permission page.
 */
public class PermissionUtil {

    /** Opens the app's settings page, where its permissions are granted. */
    public static void jumpToPermissionPage() {
        App.get().startActivity(IntentActionUtil.getAppSettingIntent());
    }
}
