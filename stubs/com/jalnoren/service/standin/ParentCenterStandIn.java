package com.jalnoren.service.standin;

import android.os.Build;

import com.jalnoren.bean.DeviceInfoBean;
import com.jalnoren.bean.UserInfoBean;
import com.jalnoren.service.ParentCenterService;
import com.jalnoren.utils.SpUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the account centre ("ParentCenter"; its server can't be had): it keeps the user
 * saved through it in the preferences, this device as the account's only one, and the events it
 * is told. No parent is verified and no one is a VIP here.
 */
public class ParentCenterStandIn implements ParentCenterService {

    public final List<String> events = new ArrayList<>();

    private static String get(String key) {
        return SpUtil.getString("pc_" + key, null);
    }

    private static void put(String key, String value) {
        SpUtil.putString("pc_" + key, value);
    }

    @Override
    public void saveUserInfo(String userId, String bbnum, String nickname, String token) {
        put("userId", userId);
        put("bbnum", bbnum);
        put("nickname", nickname);
        put("token", token);
    }

    @Override
    public List<DeviceInfoBean> getDeviceList() {
        String name = get("device");
        return Collections.singletonList(new DeviceInfoBean(name != null ? name : Build.MODEL));
    }

    @Override
    public UserInfoBean getUserInfo() {
        if (!isLogin()) {
            return null;
        }
        UserInfoBean user = new UserInfoBean();
        user.userId = getUserId();
        user.bbnum = get("bbnum");
        user.nickname = getNickname();
        user.token = getToken();
        user.phone = get("phone");
        return user;
    }

    @Override
    public void setDeviceName(String device) {
        put("device", device);
    }

    @Override
    public void setPhone(String phone) {
        put("phone", phone);
    }

    @Override
    public void clearUser() {
        for (String key : new String[]{"userId", "bbnum", "nickname", "token", "phone"}) {
            SpUtil.remove("pc_" + key);
        }
    }

    @Override
    public boolean isLogin() {
        return getUserId() != null && !getUserId().isEmpty();
    }

    @Override
    public boolean isParentVerified() {
        return false;
    }

    /** Bound once a phone is set. */
    @Override
    public boolean isBound() {
        return isLogin() && get("phone") != null;
    }

    @Override
    public boolean isVip() {
        return false;
    }

    @Override
    public void recordEvent(String event) {
        events.add(event);
    }

    @Override
    public String getUserId() {
        return get("userId");
    }

    @Override
    public String getToken() {
        return get("token");
    }

    @Override
    public String getNickname() {
        return get("nickname");
    }

    @Override
    public String getAvatar() {
        return null;
    }

    /** Unknown here. */
    @Override
    public int getAge() {
        return 0;
    }
}
