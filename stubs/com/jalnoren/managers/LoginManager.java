package com.jalnoren.managers;

import android.app.Activity;

import com.jalnoren.game.callback.LoginGameCallback;
import com.ralbetec.jalnoren.account.base.Account;

/**
 * Stand-in for the sign-in service's login page: signs a guest in at once (see Account) and tells
 * the game through LoginGameCallback.
 */
public class LoginManager {

    public static void login(Activity activity, int from) {
        Account.signIn();
        LoginGameCallback.INSTANCE.loginSuccess(Account.getLoginInfoJson());
    }

    /** A login the game asked for. */
    public static void gameToLogin() {
        login(null, 0);
    }

    public static boolean isLogin() {
        return Account.isSignedIn();
    }
}
