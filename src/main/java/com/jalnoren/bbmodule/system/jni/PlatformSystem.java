/*
 * Answers the engine's questions about the device, the app, storage and locale through static
 * methods that read App.get(), so App must have been created first. The keychain here is a flat
 * preferences file with no platform scoping, separate from KeyChainProxy's file, and getGUID keeps
 * its id in SpUtil. Lookups that can fail return a fallback instead of throwing: "" for a missing
 * carrier or Android id, the Android id in place of the device id, and a fixed placeholder for the
 * MAC address.
 */
package com.jalnoren.bbmodule.system.jni;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.google.gson.JsonObject;
import com.jalnoren.app.App;
import com.jalnoren.utils.ResHelper;
import com.jalnoren.utils.SpUtil;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

/**
 * Device, app, storage and locale facts for the engine, the app's keychain, and exit.
 */
public class PlatformSystem {

    /**
     * Opens the preferences file on each call. Keys here are not scoped by platform.
     */
    private static SharedPreferences keyChain() {
        return App.get().getSharedPreferences("jalnoren_keychain", Context.MODE_PRIVATE);
    }

    public static void setKeyChain(String key, String value) {
        // apply() writes to disk in the background, but a getKeyChain right afterwards already
        // sees the value from memory.
        keyChain().edit().putString(key, value).apply();
    }

    /** "" when the key was never set. */
    public static String getKeyChain(String key) {
        return keyChain().getString(key, "");
    }

    public static void deleteKeyChain(String key) {
        keyChain().edit().remove(key).apply();
    }

    public static String getCarrier() {
        TelephonyManager tm = (TelephonyManager) App.get().getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the manager is null, and the carrier becomes "".
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getCountry() {
        // Can be "" when the default locale has no country.
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return ResHelper.getLanguage();
    }

    public static boolean getDebug() {
        return App.get().debugMode;
    }

    public static String getPackageName() {
        return App.get().getPackageName();
    }

    public static String getVersionName() {
        return ResHelper.getVersionName();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static boolean isTablet() {
        return ResHelper.isTablet();
    }

    /** The device and its screen as JSON. */
    public static String getDeviceInfo() {
        DisplayMetrics dm = App.get().getResources().getDisplayMetrics();
        JsonObject json = new JsonObject();
        json.addProperty("brand", Build.BRAND);
        json.addProperty("model", Build.MODEL);
        json.addProperty("os", "android");
        json.addProperty("osVersion", Build.VERSION.RELEASE);
        json.addProperty("sdkInt", Build.VERSION.SDK_INT);
        json.addProperty("width", dm.widthPixels);
        json.addProperty("height", dm.heightPixels);
        json.addProperty("density", dm.density);
        json.addProperty("tablet", isTablet());
        return json.toString();
    }

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** Bytes free on the external storage. */
    public static String getSDAvailableSize() {
        // StatFs reads the file system that holds the external storage path. The byte count is
        // returned as decimal text.
        return String.valueOf(new StatFs(getSDCardPath()).getAvailableBytes());
    }

    /** Bytes on the external storage. */
    public static String getSDTotalSize() {
        return String.valueOf(new StatFs(getSDCardPath()).getTotalBytes());
    }

    /** The Wi-Fi hardware address, or Android's placeholder where the system hides it. */
    public static String getLocalMacAddress() {
        try {
            // Only the interface named wlan0 that has a hardware address counts; all others are
            // skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if ("wlan0".equals(ni.getName()) && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte becomes two upper-case hex digits, separated by colons. A
                        // negative byte is formatted as unsigned, so the bytes 0x0A and -1 give
                        // "0A:FF".
                        sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when no wlan0 address is found, or when listing the interfaces throws.
        return "02:00:00:00:00:00";
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(App.get().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The telephony device id where the app may read it, else the Android id. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId() {
        try {
            TelephonyManager tm = (TelephonyManager) App.get().getSystemService(Context.TELEPHONY_SERVICE);
            // A missing permission shows up as a SecurityException, which is a RuntimeException,
            // so it falls through to the Android id. A null or empty id does the same.
            String id = tm.getDeviceId();
            if (id != null && !id.isEmpty()) {
                return id;
            }
        } catch (RuntimeException ignored) {
        }
        return getAndroidId();
    }

    /** A random id made on first use and kept. */
    public static String getGUID() {
        String guid = SpUtil.getString("PLATFORM_GUID", "");
        // An empty stored value counts as unset, so a new id is made and stored. Later calls
        // return that id unchanged.
        if (guid.isEmpty()) {
            guid = UUID.randomUUID().toString();
            SpUtil.putString("PLATFORM_GUID", guid);
        }
        return guid;
    }

    /** Closes the app's activities and ends the process. */
    public static void exit() {
        Activity activity = App.get().getCurrentActivity();
        if (activity != null) {
            // finishAffinity closes the current activity and those below it in its task with the
            // same affinity. killProcess then ends the process even when no activity is current.
            activity.finishAffinity();
        }
        Process.killProcess(Process.myPid());
    }
}
