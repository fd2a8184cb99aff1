package com.jalnoren.plugins.pao;

import android.app.Activity;
import android.app.AlertDialog;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.account.base.Account;

/**
 * Stand-in for the sign-in service's logout dialog: asks on the current page and signs out on OK.
 */
public class AccountLogoutPao {

    public static void showLogoutDialog(String text1, String text2) {
        Activity activity = App.get().getCurrentActivity();
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle(text1).setMessage(text2)
                .setPositiveButton(android.R.string.ok, (d, w) -> Account.loginOut())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
