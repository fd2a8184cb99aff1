/*
 * The account calls a module provides: sign-in state, identifiers and signatures, info as JSON
 * strings, logout, clearing user data and starting a login.
 */
package com.ralbetec.jalnoren.baseservice.module;

import com.ralbetec.jalnoren.baseservice.account.interfaces.ILogin;

/**
 * The account module ("SDK_AccountManager"), as AccountManager hands it out.
 */
public interface IAccount {
    boolean isMembers();

    boolean isLogin();

    String getAccountId();

    String getAccountSign();

    String getAccountSignType();

    String getLoginInfoJson();

    String getUserInfoJson();

    void logout();

    void clearUserData();

    ILogin login();
}
