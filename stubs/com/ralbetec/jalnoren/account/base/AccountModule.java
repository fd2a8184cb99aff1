package com.ralbetec.jalnoren.account.base;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.account.base.model.LoginInfoBean;
import com.ralbetec.jalnoren.baseservice.account.interfaces.ILogin;
import com.ralbetec.jalnoren.baseservice.module.IAccount;

/**
 * Stand-in for the sign-in service's account module ("SDK_AccountManager"): answers from the local
 * guest account of Account; no membership (unpaid).
 */
public class AccountModule implements IAccount {

    private static LoginInfoBean user() {
        return Account.isSignedIn() ? new Gson().fromJson(Account.getLoginInfoJson(), LoginInfoBean.class) : null;
    }

    @Override
    public boolean isMembers() {
        return false;
    }

    @Override
    public boolean isLogin() {
        return Account.isSignedIn();
    }

    @Override
    public String getAccountId() {
        LoginInfoBean user = user();
        return user == null ? "" : user.userId;
    }

    @Override
    public String getAccountSign() {
        LoginInfoBean user = user();
        return user == null ? "" : user.token;
    }

    @Override
    public String getAccountSignType() {
        return "";
    }

    @Override
    public String getLoginInfoJson() {
        return Account.getLoginInfoJson();
    }

    @Override
    public String getUserInfoJson() {
        return Account.getLoginInfoJson();
    }

    @Override
    public void logout() {
        Account.loginOut();
    }

    @Override
    public void clearUserData() {
        Account.loginOut();
    }

    /** Signs a guest in at once. */
    @Override
    public ILogin login() {
        Account.signIn();
        return new ILogin() {
        };
    }
}
