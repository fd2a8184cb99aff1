/*
 * One eager singleton that, once registered as activity lifecycle callbacks, acts only on resumes;
 * every other callback is empty. homePageShown is a separate flag that only onHomePageFirstShow
 * sets and that isHomePageShown reads.
 */
package com.ralbetec.jalnoren.baseservice;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ralbetec.jalnoren.baseservice.homepage.HomePageShowManager;

/**
 * Follows the activities for the base services: the home page's activity starts the home-page
 * show chain when it resumes.
 */
public class AppModuleManager implements Application.ActivityLifecycleCallbacks {

    private static final AppModuleManager INSTANCE = new AppModuleManager();
    private boolean homePageShown;

    public static AppModuleManager get() {
        return INSTANCE;
    }

    /** Called once the home page is first shown. */
    public void onHomePageFirstShow() {
        homePageShown = true;
    }

    public boolean isHomePageShown() {
        return homePageShown;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // This runs on every resume of an activity that HomePageShowManager.isMainActivity
        // accepts, such as coming back from another screen, not just the first one, and it neither
        // reads nor sets homePageShown.
        if (HomePageShowManager.isMainActivity(activity)) {
            HomePageShowManager.onHomePageShow();
        }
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
