/*
 * Holds an optional language override; setting it back to null makes getLanguage return the device
 * locale's language code again.
 */
package com.ralbetec.jalnoren.baseservice.utils;

import java.util.Locale;

/**
 * The app's language: the default that was set, else the device's.
 */
public class LanguageUtil {

    private static String defaultLanguage;

    public static void setDefaultLanguage(String language) {
        defaultLanguage = language;
    }

    public static String getLanguage() {
        return defaultLanguage != null ? defaultLanguage : Locale.getDefault().getLanguage();
    }
}
