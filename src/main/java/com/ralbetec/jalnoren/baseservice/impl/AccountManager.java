/*
 * Provides the account module. get looks up the module registered as SDK_AccountManager, caches it
 * in a static field, and falls back to an object that reports a logged-out user with empty strings
 * when no module is found.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.account.interfaces.ILogin;
import com.ralbetec.jalnoren.baseservice.module.IAccount;

/**
 * 帐号管理类<br>
 *
 */
public class AccountManager {
    private static IAccount jalnorenAccount;

    public static IAccount get() {
        if (jalnorenAccount == null) {
            synchronized (AccountManager.class) {
                // The field is checked again inside the lock, so two threads arriving together
                // look up the module only once.
                if (jalnorenAccount == null) {
                    jalnorenAccount = ModuleManager.getModule("SDK_AccountManager", IAccount.class);
                    if (jalnorenAccount == null) {
                        // The fallback is cached as well, so a module registered after the first
                        // get is never picked up.
                        jalnorenAccount = getDefaultAccount();
                    }
                }
            }
        }

        return jalnorenAccount;
    }

    private static IAccount getDefaultAccount() {
        return new IAccount() {

            @Override
            public boolean isMembers() {
                return false;
            }

            @Override
            public boolean isLogin() {
                return false;
            }

            @Override
            public String getAccountId() {
                return "";
            }

            @Override
            public String getAccountSign() {
                return "";
            }

            @Override
            public String getAccountSignType() {
                return "";
            }

            @Override
            public String getLoginInfoJson() {
                return "";
            }

            @Override
            public String getUserInfoJson() {
                return "";
            }


            @Override
            public void logout() {

            }

            @Override
            public void clearUserData() {
            }

            @Override
            public ILogin login() {
                // The fallback returns null here, so its callers get no ILogin object.
                return null;
            }

        };
    }
}
