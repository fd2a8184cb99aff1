package com.ralbetec.jalnoren.account.base;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.account.base.interfaces.ICheckUserCallback;
import com.ralbetec.jalnoren.account.base.model.LoginInfoBean;

import java.util.UUID;

/**
 * Stand-in for the sign-in service's account (its server can't be had here): a sign-in makes a
 * local guest account, held until sign-out.
 */
public class Account {

    private static LoginInfoBean user;
    private static final AccountControl accountControl = new AccountControl();
    private static final MamaleControl mamaleControl = new MamaleControl();

    /** Signs a guest in and returns it. */
    public static LoginInfoBean signIn() {
        String id = UUID.randomUUID().toString();
        user = new LoginInfoBean(id, "Guest", UUID.randomUUID().toString());
        return user;
    }

    public static boolean isSignedIn() {
        return user != null;
    }

    /** The signed-in account as JSON, "" when signed out. */
    public static String getLoginInfoJson() {
        return user == null ? "" : new Gson().toJson(user);
    }

    public static AccountControl getAccountControl() {
        return accountControl;
    }

    public static MamaleControl getAccountMamaleControl() {
        return mamaleControl;
    }

    public static void loginOut() {
        user = null;
    }

    public static class AccountControl {
        /** Answers with the signed-in account, or error 401 when signed out. */
        public void checkUser(ICheckUserCallback callback) {
            if (user != null) {
                callback.onSuccess(user);
            } else {
                callback.onError(401, "not signed in");
            }
        }
    }

    /** The LY edition's view of the same account. */
    public static class MamaleControl {
        public boolean isLogin() {
            return user != null;
        }
    }
}
