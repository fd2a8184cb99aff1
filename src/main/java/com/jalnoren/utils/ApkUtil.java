/*
 * Answers two questions about the edition: one through BBAppHelper, the other from the IS_LY
 * metadata boolean, which reads as false when the key is absent.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;

/**
 * Which edition of the app this is.
 */
public class ApkUtil {

    /** As BaseServiceConfig.setIsInternationalApp set it. */
    public static boolean isInternationalApp() {
        return BBAppHelper.isInternationalApp();
    }

    /** The LY edition, from the settings' IS_LY. */
    public static boolean isLY() {
        return App.get().METADATA.getBoolean("IS_LY", false);
    }
}
