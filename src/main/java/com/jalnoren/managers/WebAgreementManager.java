/*
 * Opens the privacy and user agreement pages and tracks whether their shipped text has changed.
 * The static methods build an AgreementManager request with a type and an orientation. The nested
 * Module, the IAgreement behind that request, turns the builder into a WebChannelAct intent
 * carrying a URL and an orientation extra. Module also watches every activity's creation, so the
 * page it started can be turned to the requested orientation. A seen agreement is stored in SpUtil
 * as a hash of the asset text, and isAgreementUpdate compares against that hash.
 */
package com.jalnoren.managers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.jalnoren.app.App;
import com.jalnoren.plugin.youtube.act.WebChannelAct;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager.AgreementType;
import com.ralbetec.jalnoren.baseservice.module.IAgreement;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The privacy and user agreement pages, portrait (V) or landscape (H), shown through
 * AgreementManager by the module App registers under "SDK_AgreementManager".
 */
public class WebAgreementManager {

    /**
     * The V and H methods differ only in the builder's screen setting, and each returns the
     * boolean that show(activity) gives.
     */
    public static boolean toPrivacyAgreementV(Activity activity) {
        return AgreementManager.get().showAgreement(AgreementType.PRIVACY).setScreenPortrait().show(activity);
    }

    public static boolean toPrivacyAgreementH(Activity activity) {
        return AgreementManager.get().showAgreement(AgreementType.PRIVACY).setScreenLandscape().show(activity);
    }

    public static boolean toUserAgreementV(Activity activity) {
        return AgreementManager.get().showAgreement(AgreementType.SERVICE).setScreenPortrait().show(activity);
    }

    public static boolean toUserAgreementH(Activity activity) {
        return AgreementManager.get().showAgreement(AgreementType.SERVICE).setScreenLandscape().show(activity);
    }

    /**
     * The agreement module: the pages shipped in assets/agreement, shown in WebChannelAct in the
     * builder's orientation.
     */
    public static class Module implements IAgreement, Application.ActivityLifecycleCallbacks {

        private static final String EXTRA_ORIENTATION = "AGREEMENT_ORIENTATION";
        /**
         * Starts as true and is only stored and returned here.
         */
        private boolean enableUserInfo = true;

        public Module(Application app) {
            // Registered in the constructor and never unregistered here, so the orientation hook
            // covers every activity created after this module is built.
            app.registerActivityLifecycleCallbacks(this);
        }

        @Override
        public void enableUserInfo(boolean enableUserInfo) {
            this.enableUserInfo = enableUserInfo;
        }

        @Override
        public boolean enableUserInfo() {
            return enableUserInfo;
        }

        /** Marks the shipped privacy and user agreements as seen. */
        @Override
        public void updateAgreement() {
            // Stores the current text hash of each shipped page under AGREEMENT_SEEN_ followed by
            // the type. An unreadable asset stores an empty string.
            for (int type : new int[]{AgreementType.PRIVACY, AgreementType.SERVICE}) {
                SpUtil.putString("AGREEMENT_SEEN_" + type, digest(type));
            }
        }

        /** Whether the shipped agreement differs from the one last marked as seen. */
        @Override
        public boolean isAgreementUpdate(int type) {
            // On first run nothing is stored, so the default "" differs from the hash and the
            // answer is true until updateAgreement runs. A type with no shipped path always
            // answers false. A missing asset after a stored hash answers true, because its digest
            // becomes "".
            return !getAgreementPath(type).isEmpty() && !digest(type).equals(SpUtil.getString("AGREEMENT_SEEN_" + type, ""));
        }

        private String digest(int type) {
            try (InputStream in = App.get().getAssets().open(getAgreementPath(type))) {
                // The \A delimiter makes Scanner return the whole stream as one token, and that
                // text's String hashCode, written as decimal, is the digest. An empty file makes
                // next() throw, which also yields "".
                return String.valueOf(new Scanner(in, "UTF-8").useDelimiter("\\A").next().hashCode());
            } catch (Exception e) {
                return "";
            }
        }

        /** The page in assets, "" for an agreement that ships none. */
        @Override
        public String getAgreementPath(int type) {
            return type == AgreementType.PRIVACY ? "agreement/privacy.html"
                    : type == AgreementType.SERVICE ? "agreement/user.html" : "";
        }

        @Override
        public boolean showAgreement(Activity activity, AgreementManager.Builder builder) {
            String url = builder.getUrl() != null ? builder.getUrl() : builder.getH5Url();
            if (url == null && builder.getPath() != null && !builder.getPath().isEmpty()) {
                url = "file:///android_asset/" + builder.getPath().replaceFirst("^/", "");
            }
            if (url == null) {
                return false;
            }
            // Without an activity, the application context starts the page, and Android then
            // requires the FLAG_ACTIVITY_NEW_TASK added below.
            Context context = activity != null ? activity : App.get();
            Intent intent = new Intent(context, WebChannelAct.class).putExtra("URL", url);
            // An orientation of 0 sends no extra; 1 asks for portrait, and any other value asks
            // for landscape.
            if (builder.getOrientation() != 0) {
                intent.putExtra(EXTRA_ORIENTATION, builder.getOrientation() == 1
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            if (activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public AgreementManager.Builder showAgreement(int type) {
            // Presets the shipped path for the type. An unknown type gets "", which
            // showAgreement(activity, builder) treats as no page.
            return new AgreementManager.Builder(type).setPath(getAgreementPath(type));
        }

        @Override
        public AgreementManager.Builder showAgreementByUrl(String url) {
            return new AgreementManager.Builder().setUrl(url);
        }

        @Override
        public AgreementManager.Builder showAgreementByPath(String filePathOnAsset) {
            return new AgreementManager.Builder().setPath(filePathOnAsset);
        }

        @Override
        public AgreementManager.Builder showAgreementByPostH5(String url) {
            return new AgreementManager.Builder().setH5Url(url);
        }

        /** Turns an agreement page to the orientation it was asked in. */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Every activity in the app passes through here; only one started with the extra reads
            // a value other than the -2 default and gets turned.
            int orientation = activity.getIntent().getIntExtra(EXTRA_ORIENTATION, -2);
            if (orientation != -2) {
                activity.setRequestedOrientation(orientation);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
