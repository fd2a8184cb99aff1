/*
 * Static entry points for user, device and account data, each forwarding to the
 * ParentCenterService found under the key "ParentCenter". The service is looked up again on every
 * call, so nothing is cached here and a service registered later is picked up by the next call.
 * When the lookup gives null, getters return null, boolean checks return false, getAge returns -1
 * and the other calls do nothing.
 */
package com.jalnoren.facade;

import com.jalnoren.bean.DeviceInfoBean;
import com.jalnoren.bean.UserInfoBean;
import com.jalnoren.service.ParentCenterService;

import java.util.List;

public class ParentCenter extends BridgeBase {

	/**
	 * Every method looks up this key. The object stored under it must be a ParentCenterService, or
	 * the cast throws ClassCastException.
	 */
	private static final String SERVICE_KEY = "ParentCenter";

	/**
	 * Returns the service's list as it is, or null when there is no service, so callers must
	 * handle null and not only an empty list.
	 */
	public static List<DeviceInfoBean> getDeviceList() {
		ParentCenterService service = (ParentCenterService) getService(SERVICE_KEY);
		return service == null ? null : service.getDeviceList();
	}

	/**
	 * 返回用户数据。
	 */
	public static UserInfoBean getUserInfo() {
		ParentCenterService service = (ParentCenterService) getService(SERVICE_KEY);
		return service == null ? null : service.getUserInfo();
	}

	/**
	 * 保存用户数据。
	 */
	public static void saveUserInfo(String userId, String bbnum, String nickname, String token) {
		// The arguments are passed through without checks; nulls reach the service as they are.
		ParentCenterService service = (ParentCenterService) getService(SERVICE_KEY);
		if (service != null) {
			service.saveUserInfo(userId, bbnum, nickname, token);
		}
	}

	public static void setDeviceName(String device) {
		ParentCenterService service = (ParentCenterService) getService(SERVICE_KEY);
		if (service != null) {
			service.setDeviceName(device);
		}
	}

	public static void setPhone(String phone) {
		ParentCenterService service = (ParentCenterService) getService(SERVICE_KEY);
		if (service != null) {
			service.setPhone(phone);
		}
	}

	public static void clearUser() {
		ParentCenterService service = (ParentCenterService) getService(SERVICE_KEY);
		if (service != null) {
			service.clearUser();
		}
	}

	public static String getUserId() {
		ParentCenterService service = (ParentCenterService) getService(SERVICE_KEY);
		return service == null ? null : service.getUserId();
	}

	public static String getToken() {
		ParentCenterService service = (ParentCenterService) getService(SERVICE_KEY);
		return service == null ? null : service.getToken();
	}

	public static String getNickname() {
		ParentCenterService service = (ParentCenterService) getService(SERVICE_KEY);
		return service == null ? null : service.getNickname();
	}

	public static String getAvatar() {
		ParentCenterService service = (ParentCenterService) getService(SERVICE_KEY);
		return service == null ? null : service.getAvatar();
	}

	/**
	 * Returns false both when the user is logged out and when no service exists, and callers
	 * cannot tell the two apart from this value.
	 */
	public static boolean isLogin() {
		ParentCenterService service = (ParentCenterService) getService(SERVICE_KEY);
		return service != null && service.isLogin();
	}

	public static boolean isParentVerified() {
		ParentCenterService service = (ParentCenterService) getService(SERVICE_KEY);
		return service != null && service.isParentVerified();
	}

	public static boolean isBound() {
		ParentCenterService service = (ParentCenterService) getService(SERVICE_KEY);
		return service != null && service.isBound();
	}

	public static boolean isVip() {
		ParentCenterService service = (ParentCenterService) getService(SERVICE_KEY);
		return service != null && service.isVip();
	}

	public static void recordEvent(String event) {
		ParentCenterService service = (ParentCenterService) getService(SERVICE_KEY);
		if (service != null) {
			service.recordEvent(event);
		}
	}

	/**
	 * 服务不可用时返回 -1。
	 */
	public static int getAge() {
		ParentCenterService service = (ParentCenterService) getService(SERVICE_KEY);
		return service == null ? -1 : service.getAge();
	}
}
