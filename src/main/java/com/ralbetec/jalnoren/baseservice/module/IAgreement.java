/*
 * The calls an agreement module provides: the user-info switch, agreement updates and paths, and
 * several ways to show an agreement.
 */
package com.ralbetec.jalnoren.baseservice.module;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;

/**
 * The agreement module ("SDK_AgreementManager"): user, privacy and pay agreements and their pages.
 */
public interface IAgreement {
    void enableUserInfo(boolean enableUserInfo);

    boolean enableUserInfo();

    void updateAgreement();

    /** @param type an AgreementManager.AgreementType */
    boolean isAgreementUpdate(int type);

    String getAgreementPath(int type);

    boolean showAgreement(Activity activity, AgreementManager.Builder builder);

    /**
     * The type, URL, asset-path and post-H5 overloads return an AgreementManager.Builder, which is
     * the kind showAgreement(Activity, Builder) takes before answering with a boolean.
     */
    AgreementManager.Builder showAgreement(int type);

    AgreementManager.Builder showAgreementByUrl(String url);

    AgreementManager.Builder showAgreementByPath(String filePathOnAsset);

    AgreementManager.Builder showAgreementByPostH5(String url);
}
