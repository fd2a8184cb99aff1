/*
 * A plain data holder: every field is public, mutable and null until assigned.
 */
package com.jalnoren.bean;

/**
 * The signed-in user, as the account centre keeps it.
 */
public class UserInfoBean {
    public String userId;
    public String bbnum;
    public String nickname;
    public String token;
    public String phone;
}
