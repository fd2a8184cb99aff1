/*
 * Gathers three device helpers: a guess at whether the device is an emulator from Build strings, a
 * check of the app's declared permissions, and a dialog that requires a choice. None of them keeps
 * state, and the permission check reads the package info on every call.
 */
package com.jalnoren.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.jalnoren.app.App;

import java.util.Arrays;

/**
 * Device facts and dialogs.
 */
public class DeviceUtils {

    public static boolean isEmulator() {
        // A single match is enough; for example, a FINGERPRINT that starts with "generic" or a
        // HARDWARE that contains "ranchu" returns true.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }

    /** True when the app declares WRITE_SETTINGS, without which the screen timeout can't be changed. */
    public static boolean shouldAdjustScreenTimeout() {
        try {
            // Without GET_PERMISSIONS the package info carries no requestedPermissions, and the
            // check would always fail.
            PackageInfo info = App.get().getPackageManager().getPackageInfo(App.get().getPackageName(), PackageManager.GET_PERMISSIONS);
            // This checks only that the manifest declares the permission, not whether the user has
            // allowed the app to write settings.
            return info.requestedPermissions != null
                    && Arrays.asList(info.requestedPermissions).contains(android.Manifest.permission.WRITE_SETTINGS);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, the permission is treated as not declared.
            return false;
        }
    }

    /** A two-button dialog: OK runs positive, Cancel runs negative. */
    public static void showDialog(Context context, int iconRes, String title, String message,
                                  DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        // The back key cannot close this dialog, so it ends only through one of the two buttons. A
        // null listener still closes the dialog when its button is pressed.
        new AlertDialog.Builder(context).setIcon(iconRes).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, positive)
                .setNegativeButton(android.R.string.cancel, negative)
                .setCancelable(false).show();
    }
}
