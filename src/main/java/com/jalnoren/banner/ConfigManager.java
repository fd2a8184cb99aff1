/*
 * Reads the banner settings from App's METADATA on every call, so no value is cached.
 */
package com.jalnoren.banner;

import com.jalnoren.app.App;

/**
 * The banner's settings, read from the manifest's meta-data (App.METADATA) on each call:
 * BANNER_CLOSE_BUTTON (boolean) and BANNER_MODE (in mode "3" the provider shows its own banner).
 */
class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    static ConfigManager getInstance() {
        return INSTANCE;
    }

    boolean isCloseButtonEnabled() {
        return App.get().METADATA.getBoolean("BANNER_CLOSE_BUTTON", false);
    }

    /** The mode as text; aapt stores a numeric meta-data value as a number. */
    String getBannerMode() {
        // Example: BANNER_MODE 3 in the manifest arrives as an Integer and gives "3". An absent
        // key gives "".
        Object mode = App.get().METADATA.get("BANNER_MODE");
        return mode == null ? "" : String.valueOf(mode);
    }
}
