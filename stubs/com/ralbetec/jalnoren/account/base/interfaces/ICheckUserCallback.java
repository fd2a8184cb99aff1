package com.ralbetec.jalnoren.account.base.interfaces;

import com.ralbetec.jalnoren.account.base.model.LoginInfoBean;

/** Stand-in (sign-in service): the answer of a user check. */
public interface ICheckUserCallback {
    void onSuccess(LoginInfoBean loginInfoBean);

    void onError(int code, String msg);
}
