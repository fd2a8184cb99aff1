package com.ralbetec.jalnoren.account.base.model;

/** Stand-in (sign-in service): a signed-in account. */
public class LoginInfoBean {
    public String userId;
    public String userName;
    public String token;

    public LoginInfoBean(String userId, String userName, String token) {
        this.userId = userId;
        this.userName = userName;
        this.token = token;
    }
}
