package com.ralbetec.jalnoren.account.base;

import com.google.gson.Gson;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.account.base.interfaces.ICheckUserCallback;
import com.ralbetec.jalnoren.account.base.model.LoginInfoBean;

import java.util.UUID;

/**
 * Stand-in for the sign-in service's account (its server can't be had here): a sign-in makes a
 * local guest account, kept in the app's preferences until sign-out.
 */
public class Account {

    private static final String KEY = "ACCOUNT_LOGIN_INFO";
    private static final AccountControl accountControl = new AccountControl();
    private static final MamaleControl mamaleControl = new MamaleControl();

    /** Signs a guest in. */
    public static void signIn() {
        LoginInfoBean user = new LoginInfoBean(UUID.randomUUID().toString(), "Guest", UUID.randomUUID().toString());
        SpUtil.putString(KEY, new Gson().toJson(user));
    }

    public static boolean isSignedIn() {
        return !getLoginInfoJson().isEmpty();
    }

    /** The signed-in account as JSON, "" when signed out. */
    public static String getLoginInfoJson() {
        return SpUtil.getString(KEY, "");
    }

    public static AccountControl getAccountControl() {
        return accountControl;
    }

    public static MamaleControl getAccountMamaleControl() {
        return mamaleControl;
    }

    public static void loginOut() {
        SpUtil.remove(KEY);
    }

    public static class AccountControl {
        /** Answers with the signed-in account, or error 401 when signed out. */
        public void checkUser(ICheckUserCallback callback) {
            if (isSignedIn()) {
                callback.onSuccess(new Gson().fromJson(getLoginInfoJson(), LoginInfoBean.class));
            } else {
                callback.onError(401, "not signed in");
            }
        }
    }

    /** The LY edition's view of the same account. */
    public static class MamaleControl {
        public boolean isLogin() {
            return isSignedIn();
        }
    }
}
