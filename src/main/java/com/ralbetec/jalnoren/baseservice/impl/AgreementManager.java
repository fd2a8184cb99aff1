/*
 * Singleton front for user agreements. Each IAgreement method looks up the SDK_AgreementManager
 * module and forwards to it. With no module it returns false, an empty string or a new default
 * Builder. Builder collects how an agreement is shown: type, view type, URL, H5 URL, asset path,
 * title, orientation and confirmation texts. It can also show itself through the same module. The
 * annotation types list the allowed int constants.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import android.app.Activity;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.ralbetec.android.ipc.annotation.IPCAnnotation;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.module.IAgreement;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

/**
 * 用户协议
 *
 *
 */
public class AgreementManager implements IAgreement {
    private static AgreementManager agreementManager = new AgreementManager();

    public static AgreementManager get() {
        return agreementManager;
    }

    /**
     * The module is looked up again on every call and not cached, so a module registered later is
     * used from then on.
     */
    private static IAgreement getImpl() {
        return ModuleManager.getModule("SDK_AgreementManager", IAgreement.class);
    }

    @IPCAnnotation(instance = "get")
    @Override
    public void enableUserInfo(boolean enableUserInfo) {
        // Without a module the setting is silently dropped. The cached answer is cleared, so the
        // next read asks the module again.
        AgreementManager.enableUserInfo = false;
        IAgreement impl = getImpl();
        if (impl != null)
            impl.enableUserInfo(enableUserInfo);
    }

    /**
     * Caches only true. Once true, later calls return it without asking the module until the
     * setter clears it; a false answer is asked for again on each call.
     */
    private static boolean enableUserInfo = false;

    @Override
    public boolean enableUserInfo() {
        if (enableUserInfo) {
            return enableUserInfo;
        }
        enableUserInfo = enableUserInfoImpl();
        return enableUserInfo;
    }

    /**
     * Carries the same IPC annotation as the setter, but it is private and is called only from the
     * public getter.
     */
    @IPCAnnotation(instance = "get")
    private boolean enableUserInfoImpl() {
        IAgreement impl = getImpl();
        if (impl != null)
            return impl.enableUserInfo();

        // With no module the answer is true. Because true is cached, later calls keep returning
        // true until the setter clears it, even after a module appears.
        return true;
    }

    @Override
    public void updateAgreement() {
        IAgreement impl = getImpl();
        if (impl != null)
            impl.updateAgreement();
    }

    @Override
    public boolean isAgreementUpdate(int type) {
        IAgreement impl = getImpl();
        // With no module, no agreement counts as updated.
        if (impl != null)
            return impl.isAgreementUpdate(type);
        return false;
    }

    @NotNull
    @Override
    public String getAgreementPath(int type) {
        IAgreement impl = getImpl();
        if (impl != null)
            return impl.getAgreementPath(type);
        // An empty string, not null, is returned when no module is registered, which keeps the
        // NotNull contract.
        return "";
    }

    @Override
    public boolean showAgreement(@NotNull Activity activity, @NotNull Builder builder) {
        IAgreement impl = getImpl();
        if (impl != null)
            return impl.showAgreement(activity, builder);
        return false;
    }

    @NotNull
    @Override
    public Builder showAgreement(int type) {
        IAgreement impl = getImpl();
        if (impl != null)
            return impl.showAgreement(type);
        // The fallback Builder uses the no-argument constructor, so its type is CUSTOM whatever
        // type was asked for. Its show returns false for as long as no module is registered.
        return new Builder();
    }

    @NotNull
    @Override
    public Builder showAgreementByUrl(@NotNull String url) {
        IAgreement impl = getImpl();
        if (impl != null)
            return impl.showAgreementByUrl(url);
        return new Builder();
    }

    @NotNull
    @Override
    public Builder showAgreementByPath(@NotNull String filePathOnAsset) {
        IAgreement impl = getImpl();
        if (impl != null)
            return impl.showAgreementByPath(filePathOnAsset);
        return new Builder();
    }

    @NotNull
    @Override
    public Builder showAgreementByPostH5(@NotNull String url) {
        IAgreement impl = getImpl();
        if (impl != null)
            return impl.showAgreementByPostH5(url);
        return new Builder();
    }

    /**
     * Source-only IntDef constants. Lint can check ints annotated with them, but at run time they
     * are plain ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({GroupType.OTHER, GroupType.NORMAL})
    public @interface GroupType {
        int OTHER = 0;
        int NORMAL = 1;
    }

    /**
     * TITLE is the Builder's default. CONFIRMATION is set by asConfirmationView, together with a
     * second builder, a request code and button texts.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ViewType.TITLE, ViewType.CONFIRMATION, ViewType.TITLE_VIP})
    public @interface ViewType {
        int TITLE = 0;
        int CONFIRMATION = 1;
        int TITLE_VIP = 2;
    }

    /**
     * CUSTOM is the type the no-argument Builder uses.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({AgreementType.CUSTOM, AgreementType.PRIVACY, AgreementType.SERVICE, AgreementType.PAY})
    public @interface AgreementType {
        int CUSTOM = 0;     //自定义
        int PRIVACY = 1;    //隐私政策
        int SERVICE = 2;    //服务协议
        int PAY = 3;        //支付协议
    }

    /**
     * Mutable, chainable settings in which every setter returns this. Nothing is validated, so
     * url, H5 url and path can all be set at once.
     */
    public static class Builder {
        /**
         * Fixed at construction; no setter changes it.
         */
        private final int mAgreementType;
        private int mViewType = ViewType.TITLE;
        private String mTitle = null;

        /**
         * Only the three setScreen methods change this value.
         */
        private int mOrientation = 0; //0（自动）/1（竖）/2（横）
        //-------------------------------ViewType.TITLE---------------------------------------//
        private int mRequestCode = 0;
        //定制化跳转
        private String mUrl = null;
        //使用H5方式显示
        private String mH5Url = null;
        //本地文件
        private String mPath = null;
        //渠道标志
        private String mPlatformId = null;
        /**
         * Wide view port defaults to on and the system-browser jump to off. Here both are only
         * stored and read back through their getters.
         */
        private boolean mUseWideViewPort = true;
        private boolean mJumpLinkBySystemBrowser = false;
        //-------------------------------ViewType.CONFIRMATION---------------------------------------//
        private Builder mServiceAgreementBuilder = null;
        /**
         * Button texts for the confirmation view; the two-argument asConfirmationView leaves both
         * null.
         */
        private String mConfirmStr = null;
        private String mCancelStr = null;

        public Builder() {
            this.mAgreementType = AgreementType.CUSTOM;
        }

        public Builder(int agreementType) {
            this.mAgreementType = agreementType;
        }

        public int getAgreementType() {
            return mAgreementType;
        }

        //url
        public Builder setUrl(@NotNull String url) {
            this.mUrl = url;
            return this;
        }

        public String getUrl() {
            return mUrl;
        }

        //本地文件路径 （/xxx/yyy.zzz）
        public Builder setPath(@NotNull String path) {
            this.mPath = path;
            return this;
        }

        public String getPath() {
            return mPath;
        }

        /**
         * 以H5形式展示
         * @param h5Url
         * @return
         */
        public Builder setH5Url(@NotNull String h5Url) {
            this.mH5Url = h5Url;
            return this;
        }

        public String getH5Url() {
            return mH5Url;
        }

        //title
        public Builder setTitle(@NotNull String title) {
            this.mTitle = title;
            return this;
        }

        public String getTitle() {
            return mTitle;
        }

        public Builder setScreenLandscape() {
            this.mOrientation = 2; //横屏
            return this;
        }

        public Builder setScreenPortrait() {
            this.mOrientation = 1; //竖屏
            return this;
        }

        public Builder setScreenAuto() {
            this.mOrientation = 0; //自动
            return this;
        }


        public int getOrientation() {
            return mOrientation;
        }

        //ViewType
        public Builder setViewType(@ViewType int viewType) {
            // Sets only the type. Unlike asConfirmationView, it leaves the service builder,
            // request code and button texts at their earlier values.
            this.mViewType = viewType;
            return this;
        }

        /**
         * Switches back to TITLE and replaces the title, null included. Fields set by an earlier
         * asConfirmationView are kept.
         */
        public Builder asTitleView(@Nullable String webTitle) {
            this.mViewType = ViewType.TITLE;
            this.mTitle = webTitle;
            return this;
        }

        public Builder asTitleView() {
            return asTitleView(null);
        }

        public Builder asConfirmationView(Builder serviceBuilder, int requestCode) {
            return asConfirmationView(serviceBuilder, requestCode, null, null);
        }

        /**
         * serviceBuilder is stored by reference, so later changes to it are seen through
         * getServiceAgreementBuilder.
         */
        public Builder asConfirmationView(Builder serviceBuilder, int requestCode, String confirmStr, String cancelStr) {
            this.mViewType = ViewType.CONFIRMATION;
            this.mServiceAgreementBuilder = serviceBuilder;
            this.mRequestCode = requestCode;
            this.mConfirmStr = confirmStr;
            this.mCancelStr = cancelStr;
            return this;
        }

        public Builder getServiceAgreementBuilder() {
            return mServiceAgreementBuilder;
        }

        public int getViewType() {
            return mViewType;
        }

        @Override
        @NotNull
        public String toString() {
            // The wide-view-port, system-browser, confirmation-text and service-builder fields are
            // left out of this text.
            return "{ AgreementType:" + mAgreementType
                    + ", ViewType:" + mViewType
                    + ", RequestCode:" + mRequestCode
                    + ", Url:" + mUrl
                    + ", H5Url:" + mH5Url
                    + ", FilePath:" + mPath
                    + ", PlatformId:" + mPlatformId
                    + " title:" + mTitle
                    + ", orientation:" + mOrientation
                    + " }";
        }

        public int getRequestCode() {
            return mRequestCode;
        }

        public Builder setPlatformId(@NotNull String id) {
            this.mPlatformId = id;
            return this;
        }

        public String getPlatformId() {
            return mPlatformId;
        }

        /**
         * Uses whatever module is registered at the time of the call. It returns false when none
         * is registered or when the module reports that it did not show.
         */
        public boolean show(Activity activity) {
            IAgreement impl = getImpl();
            return impl != null && impl.showAgreement(activity, this);
        }

        public Builder setUseWideViewPort(boolean mUseWideViewPort) {
            this.mUseWideViewPort = mUseWideViewPort;
            return this;
        }

        public boolean getUseWideViewPort() {
            return mUseWideViewPort;
        }

        public String getConfirmStr() {
            return mConfirmStr;
        }

        public String getCancelStr() {
            return mCancelStr;
        }

        public boolean isJumpLinkBySystemBrowser() {
            return mJumpLinkBySystemBrowser;
        }

        public Builder setJumpLinkBySystemBrowser(boolean jumpLinkBySystemBrowser) {
            mJumpLinkBySystemBrowser = jumpLinkBySystemBrowser;
            return this;
        }
    }
}
