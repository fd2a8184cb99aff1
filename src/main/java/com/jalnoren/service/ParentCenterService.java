/*
 * The contract behind ParentCenter: it stores and clears the user's id, bbnum, nickname and token,
 * sets the device name and phone, and reports login, parent, bound and VIP state.
 */
package com.jalnoren.service;

import com.jalnoren.bean.DeviceInfoBean;
import com.jalnoren.bean.UserInfoBean;

import java.util.List;

public interface ParentCenterService {

    /**
     * 保存用户数据
     */
    void saveUserInfo(String userId, String bbnum, String nickname, String token);

    /**
     * 设备列表
     */
    List<DeviceInfoBean> getDeviceList();

    /**
     * 用户信息
     */
    UserInfoBean getUserInfo();

    /**
     * 设置设备名称
     */
    void setDeviceName(String device);

    /**
     * 设置电话
     */
    void setPhone(String phone);

    /**
     * 清楚用户
     */
    void clearUser();

    boolean isLogin();

    boolean isParentVerified();

    boolean isBound();

    boolean isVip();

    void recordEvent(String event);

    String getUserId();

    String getToken();

    String getNickname();

    String getAvatar();

    /**
     * ParentCenter reports -1 in place of this value when no service exists.
     */
    int getAge();
}
