package com.ralbetec.jalnoren.baseservice.account.interfaces;

/**
 * A sign-in started by IAccount.login(); the account module hands it back.
 */
public interface ILogin {
}
