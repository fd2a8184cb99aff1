package com.jalnoren.plugins.pao;

import com.ralbetec.jalnoren.account.base.Account;

import java.util.List;

/**
 * Stand-in for the billing service's membership (its store can't be had here): no membership, so
 * nothing is paid or overdue; only a test may set the flags.
 */
public class AccountPao {

    public static boolean regularMember;
    public static boolean superRegularMember;

    public static boolean isPaid() {
        return regularMember || superRegularMember;
    }

    public static boolean isRegularMembers() {
        return regularMember;
    }

    public static boolean isRegularMembersOverdue() {
        return false;
    }

    public static boolean isSuperRegularMembers() {
        return superRegularMember;
    }

    public static boolean isSuperRegularMembersOverdue() {
        return false;
    }

    public static void getSkuDetails() {
        PayPao.calls.add("AccountPao.getSkuDetails");
    }

    public static String getUserInfo() {
        return Account.getLoginInfoJson();
    }

    public static void sysInAppOrder(List<String> orders) {
        PayPao.calls.add("AccountPao.sysInAppOrder " + orders);
    }
}
