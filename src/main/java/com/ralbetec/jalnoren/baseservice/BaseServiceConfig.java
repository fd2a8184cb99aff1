/*
 * Static entry points that set up the base service. init and the setters pass the channel, the
 * international flag and the default language on to BBAppHelper and LanguageUtil. One method
 * registers AppModuleManager's instance for activity lifecycle callbacks, and two getters report
 * the SDK version.
 */
package com.ralbetec.jalnoren.baseservice;

import android.app.Application;

import com.ralbetec.jalnoren.baseservice.utils.LanguageUtil;

/**
 * BaseService config
 */
public class BaseServiceConfig {
    public static void init() {
    }

    /**
     * 初始化
     *
     * @param channelId channelId
     */
    public static void init(String channelId) {
        // Initialisation runs first, and then the channel is stored through the same path that
        // setChannel uses.
        BBAppHelper.init();
        setChannel(channelId);
    }

    /**
     * 设置渠道
     *
     * @param channelId channelId
     */
    public static void setChannel(String channelId) {
        BBAppHelper.setChannel(channelId);
    }

    /**
     * 是否是国际化版本
     *
     * @param isInternational 是否是国际化版本
     */
    public static void setIsInternationalApp(boolean isInternational) {
        BBAppHelper.setIsInternationalApp(isInternational);
    }

    /**
     * 设置默认语言
     *
     * @param language 默认语言
     */
    public static void setDefaultLanguage(String language) {
        LanguageUtil.setDefaultLanguage(language);
    }

    public static void registerActivityLifecycleCallback(Application application) {
        if (application == null) {
            return;
        }

        // AppModuleManager.get() is registered as the callbacks object, so from then on it
        // receives the activity lifecycle events of this application.
        application.registerActivityLifecycleCallbacks(AppModuleManager.get());
    }

    /**
     * 获取版本号
     *
     * @return int code
     */
    public static int getVersionCode() {
        // The code comes from the generated BuildConfig field, while the name below is a literal,
        // so changing one does not change the other.
        return BuildConfig.sdkVersionCode;
    }

    /**
     * 获取版本名称
     *
     * @return String name
     */
    public static String getVersionName() {
        return "1.3.3";
    }
}
