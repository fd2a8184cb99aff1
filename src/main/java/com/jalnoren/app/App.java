/*
 * Boots the SDK as the Android Application. onCreate stores the instance for get(), reads the
 * manifest's meta-data into METADATA and derives the screen fields. It then registers the modules,
 * components and route tables that later code finds by key. The instance must be stored first, and
 * the settings must be read before the services that take the channel are initialised. As its own
 * lifecycle callback, it keeps an ordered list of live activities and the current one, which
 * getCurrentActivity serves; configuration changes recompute the screen fields and notify
 * ScreenFoldManager when the tablet check flips.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.jalnoren.bbmodule.system.route.BBRouter;
import com.jalnoren.bbmodule.system.route.routetable.AccountRouteTable;
import com.jalnoren.bbmodule.system.route.routetable.BaseRouteTable;
import com.jalnoren.managers.ScreenFoldManager;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugin.youtube.YouTubeComponent;
import com.jalnoren.service.AppNotification;
import com.jalnoren.service.GameTimer;
import com.jalnoren.service.RestWindow;
import com.jalnoren.service.SoundPlayer;
import com.jalnoren.service.VerifyComponent;
import com.jalnoren.service.VerifyForm;
import com.jalnoren.service.standin.AdNetworkStandIn;
import com.jalnoren.service.standin.AnalyticsStandIn;
import com.jalnoren.service.standin.BillingStandIn;
import com.jalnoren.service.standin.ParentCenterStandIn;
import com.jalnoren.service.standin.ShareStandIn;
import com.jalnoren.service.standin.VideoOlStandIn;
import com.jalnoren.utils.ComponentRegistry;
import com.jalnoren.stats.UmengAnalytics;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.account.base.AccountModule;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.BaseServiceConfig;
import com.ralbetec.jalnoren.debug.core.DebugSystemHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's Application: sets up the preferences, the base services, the screen metrics and the
 * settings (the manifest's meta-data), and tracks the current activity.
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate; null before the application is created.
     */
    private static App instance;
    /**
     * One shared object whose fields readScreen overwrites on each call.
     */
    private static final PhoneConf phoneConf = new PhoneConf();

    /** The manifest's meta-data: the app's settings. */
    public Bundle METADATA = new Bundle();
    public final SpUtil preferences = new SpUtil();
    public String channel = "";
    public boolean debugMode;
    public boolean u3d;
    public boolean isScreenVertical;
    public boolean mDeviceIsPad;
    /** Pixels per layout unit (1200 units on the screen's short side). */
    public float layoutScale = 1f;
    public float textScale = 1f;
    public int startedActivityCount;

    /**
     * Live activities in creation order, without duplicates. The last one stands in when
     * currentActivity is null.
     */
    private final List<Activity> activities = new ArrayList<>();
    private Activity currentActivity;

    public static App get() {
        return instance;
    }

    public static PhoneConf getPhoneConf() {
        return phoneConf;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so that App.get() works in every call that follows, including the
        // components and modules registered below.
        instance = this;
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // With no meta-data or an unknown package, METADATA stays an empty Bundle and every
            // setting falls back to its default.
            if (info.metaData != null) {
                METADATA = info.metaData;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Read before BaseServiceConfig.init and DebugSystemHelper.init, which both take the
        // channel.
        channel = METADATA.getString("CHANNEL", "");
        debugMode = METADATA.getBoolean("DEBUG_MODE", false);
        u3d = METADATA.getBoolean("U3D", false);
        readScreen();
        // Registered here so that activities created from now on are tracked in activities and
        // currentActivity.
        registerActivityLifecycleCallbacks(this);
        // The sign-in service's account module, before anything asks AccountManager
        ModuleManager.registerModule("SDK_AccountManager", new AccountModule());
        BaseServiceConfig.init(channel);
        BaseServiceConfig.registerActivityLifecycleCallback(this);
        // YouTube plugin: the component behind YouTubeBridge
        ComponentRegistry.INSTANCE.register("YouTube", new YouTubeComponent());
        registerComponents();
        // The debug console (its overlay on each activity while debug is on)
        DebugSystemHelper.init(this, channel, debugMode);
        // Analytics: the Umeng settings, then the start event
        UmengAnalytics.getInstance().init();
        // The route tables the engine calls through BBRouter
        BBRouter.register(new BaseRouteTable("base"));
        BBRouter.register(new AccountRouteTable("account"));
        // The agreement pages AgreementManager shows
        ModuleManager.registerModule("SDK_AgreementManager", new WebAgreementManager.Module(this));
    }

    /** The facades' components under their keys; "JalnorenPush" stays unregistered. */
    private static void registerComponents() {
        ComponentRegistry registry = ComponentRegistry.INSTANCE;
        // The keys are what the facades look up. Gdt, Interstitial and IronSource each get their
        // own Network object.
        registry.register("Gdt", new AdNetworkStandIn.Network());
        registry.register("GdtNative", new AdNetworkStandIn.Native());
        registry.register("Interstitial", new AdNetworkStandIn.Network());
        registry.register("IronSource", new AdNetworkStandIn.Network());
        registry.register("GoogleAnalytics", new AnalyticsStandIn());
        registry.register("UmengShare", new ShareStandIn());
        registry.register("VideoOl", new VideoOlStandIn());
        registry.register("ParentCenter", new ParentCenterStandIn());
        // One billing object is registered under both Pay and PayView, so both keys reach the same
        // object and whatever it holds.
        BillingStandIn billing = new BillingStandIn();
        registry.register("Pay", billing);
        registry.register("PayView", billing);
        registry.register("Notification", new AppNotification());
        registry.register("Timer", new GameTimer());
        registry.register("Rest", new RestWindow());
        registry.register("Sound", new SoundPlayer());
        registry.register("Verify", new VerifyComponent());
        ModuleManager.registerModule("SDK_VerifyFormManager", new VerifyForm());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a change in the tablet check, such as a fold or unfold crossing 600dp, notifies
        // ScreenFoldManager; a plain rotation does not.
        boolean wasPad = mDeviceIsPad;
        readScreen();
        if (wasPad != mDeviceIsPad) {
            ScreenFoldManager.INSTANCE.forEachFoldChange();
        }
    }

    private void readScreen() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Configuration conf = getResources().getConfiguration();
        // Example: a 1080 by 2340 portrait screen gives isScreenVertical true, shortSide 1080,
        // scale 0.9, widthUnit 1200, heightUnit 2600 and marginLRUnit (2600 - 1920) / 2 = 340.
        isScreenVertical = dm.heightPixels > dm.widthPixels;
        // smallestScreenWidthDp does not change with rotation, so the tablet check gives the same
        // answer in both orientations.
        mDeviceIsPad = conf.smallestScreenWidthDp >= 600;
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        // Text and layout share one scale, the short side divided by 1200, so widthUnit is always
        // 1200 when the short side is nonzero.
        layoutScale = textScale = shortSide / 1200f;
        phoneConf.width = dm.widthPixels;
        phoneConf.height = dm.heightPixels;
        // In layout units: widthUnit is the short side, heightUnit the long one.
        phoneConf.widthUnit = shortSide / layoutScale;
        phoneConf.heightUnit = Math.max(dm.widthPixels, dm.heightPixels) / layoutScale;
        // A long side of up to 1920 units leaves no margin, because the result is clamped at 0.
        phoneConf.marginLRUnit = Math.max(0, (phoneConf.heightUnit - 1920) / 2);
    }

    public void addActivity(Activity activity) {
        // An activity that is already listed is not added twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public Activity getCurrentActivity() {
        // Falls back to the most recently added live activity, but only while no activity is
        // current.
        if (currentActivity == null && !activities.isEmpty()) {
            return activities.get(activities.size() - 1);
        }
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        addActivity(activity);
        // A new activity becomes current at once, before it resumes.
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resuming also sets the current activity, so going back to an earlier activity makes it
        // current again.
        currentActivity = activity;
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
        activities.remove(activity);
        if (currentActivity == activity) {
            // When the current activity goes, the last remaining one in the list takes over, or
            // null when none is left.
            currentActivity = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    /** The screen in pixels and in layout units. */
    public static class PhoneConf {
        public int width;
        public int height;
        public float widthUnit;
        public float heightUnit;
        /** Layout units left on each side of the long edge beyond 1920. */
        public float marginLRUnit;
    }
}
