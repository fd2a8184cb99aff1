/*
 * Answers named actions from a platform bridge by reading or changing device and app state.
 * handleRoute first passes the request to BBRouteTable, then switches on its action string to one
 * private handler. Each handler reads its inputs through the inherited getParam or getParamString
 * accessors and answers through a setXResult call or a BBRouteConstant result code. Values come
 * from PlatformSystem, the SpUtil key-value store, two keychain stores, app metadata and the
 * analytics singleton. The two HTTP actions report success at once and hand the response to an
 * observer carrying the caller's platform, callback method and callback key.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.KeyChainProxy;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.plugins.pao.HotFixPao;
import com.jalnoren.plugins.pao.ShutdownPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.HttpUtil;
import com.jalnoren.utils.IntentActionUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.network.BBPlatformRequestObserver;
import com.jalnoren.utils.permissionsutils.PermissionUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * The class declares no fields of its own, so any state that lasts between calls lives in
 * BBRouteTable or in the stores it calls. The handlers take no request argument and depend on the
 * base class having received the request first.
 */
public class BaseRouteTable extends BBRouteTable {

    public BaseRouteTable(String tabId) {
        super(tabId);
    }


    /**
     * An empty or missing key sets the emptyParam code and removes nothing; otherwise the entry is
     * dropped and success is reported.
     */
    private void removeSharedPreferences() {
        String key = getParamString("key", "");
        if (TextUtils.isEmpty(key)) {
            setResultCode(BBRouteConstant.emptyParam());
        } else {
            SpUtil.remove(key);
            setResultCode(BBRouteConstant.success());
        }
    }

    /**
     * Read-and-clear: the stored value is returned once and then overwritten with "", so a second
     * call returns "" until something writes SCHEME_URL_PARAMS again. Reading must come before the
     * clear, or the caller would always get "".
     */
    private void getSchemeUrlParams() {
        String schemeUrlParams = SpUtil.getString("SCHEME_URL_PARAMS", "");
        SpUtil.putString("SCHEME_URL_PARAMS", "");
        setStringResult(schemeUrlParams);
    }

    /**
     * Only the key is checked, so an empty value is passed through and stored. The write is scoped
     * to the caller's platform through getPlatform.
     */
    private void setAKeyChain() {
        String key = getParam("key");
        String value = getParam("value");
        if (TextUtils.isEmpty(key)) {
            setResultCode(BBRouteConstant.emptyParam());
        } else {
            KeyChainProxy.get().platformPutExtra(key, value, getPlatform());
            setResultCode(BBRouteConstant.success());
        }
    }

    private void getCarrier() {
        setStringResult(PlatformSystem.getCarrier());
    }

    /**
     * Unlike setAKeyChain and setSharedPreferences, this rejects an empty value as well as an
     * empty key. For example, key "token" with value "" gives emptyParam and writes nothing.
     */
    private void setKeyChain() {
        String key = getParamString("key", "");
        String value = getParamString("value", "");

        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            setResultCode(BBRouteConstant.emptyParam());
        } else {
            PlatformSystem.setKeyChain(key, value);
            setResultCode(BBRouteConstant.success());
        }
    }

    /**
     * Reads from the same platform-scoped store that setAKeyChain writes to; a key with no entry
     * yields "".
     */
    private void getAKeyChain() {
        String key = getParam("key");
        if (TextUtils.isEmpty(key)) {
            setResultCode(BBRouteConstant.emptyParam());
        } else {
            setStringResult(KeyChainProxy.get().platformGetExtra(key, "", getPlatform()));
        }
    }

    private void getChannel() {
        setStringResult(ChannelUtil.getModificationChannel());
    }

    private void getCountry() {
        setStringResult(PlatformSystem.getCountry());
    }

    private void getDebug() {
        setBooleanResult(PlatformSystem.getDebug());
    }

    /**
     * A key that has never been set comes back as "", the same as a key stored with an empty
     * value.
     */
    private void getSharedPreferences() {
        String key = getParamString("key", "");
        if (TextUtils.isEmpty(key)) {
            setResultCode(BBRouteConstant.emptyParam());
        } else {
            setStringResult(SpUtil.getString(key, ""));
        }
    }

    /**
     * An empty value is allowed and stored as "", which getSharedPreferences cannot tell apart
     * from a missing key.
     */
    private void setSharedPreferences() {
        String key = getParamString("key", "");
        String value = getParamString("value", "");
        if (TextUtils.isEmpty(key)) {
            setResultCode(BBRouteConstant.emptyParam());
        } else {
            SpUtil.putString(key, value);
            setResultCode(BBRouteConstant.success());
        }
    }

    private void getPackageName() {
        setStringResult(PlatformSystem.getPackageName());
    }

    private void getAiolosServiceCache() {
        setStringResult(AiolosAnalytics.get().getDevInitData());
    }

    /**
     * Success means only that the request was started, not that it finished. The HTTP result
     * reaches the caller later through the observer, using callback_method and callback_key, which
     * are not checked for emptiness.
     */
    private void getRequest() {
        String url = getParam("url");
        if (TextUtils.isEmpty(url)) {
            setResultCode(BBRouteConstant.emptyParam());
        } else {
            String callbackMethod = getParam("callback_method");
            String callbackKey = getParam("callback_key");
            HttpUtil.getRequest(url, buildObserver(callbackMethod, callbackKey));
            setResultCode(BBRouteConstant.success());
        }
    }

    private void getDeviceInfo() {
        setStringResult(PlatformSystem.getDeviceInfo());
    }

    private void getSDCardAvailableSize() {
        setStringResult(PlatformSystem.getSDAvailableSize());
    }

    private void deleteKeyChain() {
        String key = getParamString("key", "");
        if (TextUtils.isEmpty(key)) {
            setResultCode(BBRouteConstant.emptyParam());
        } else {
            PlatformSystem.deleteKeyChain(key);
            setResultCode(BBRouteConstant.success());
        }
    }

    /**
     * Unlike the other KeyChainProxy calls, this one passes no platform, so the result is not
     * scoped by getPlatform.
     */
    private void getAllAKeyChain() {
        setStringResult(KeyChainProxy.get().getAllData());
    }


    /**
     * Success is reported as soon as the navigation call returns; it says nothing about what the
     * user grants.
     */
    private void jumpToPermissionPage() {
        PermissionUtil.jumpToPermissionPage();
        setResultCode(BBRouteConstant.success());
    }

    private void getHeaderInfo() {
        setStringResult(NetworkManager.getInstance().getHeaderInfo());
    }

    /**
     * post_params is parsed as a JSON object into a string-keyed map before the request is sent.
     * Gson maps JSON numbers in an Object-typed map to Double, so {"page":2} reaches HttpUtil as
     * 2.0.
     */
    private void postRequest() {
        String url = getParam("url");
        if (TextUtils.isEmpty(url)) {
            setResultCode(BBRouteConstant.emptyParam());
        } else {
            String postParams = getParam("post_params");
            Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            Map<String, Object> map = new Gson().fromJson(postParams, type);
            String callbackMethod = getParam("callback_method");
            String callbackKey = getParam("callback_key");
            HttpUtil.postRequest(url, map, buildObserver(callbackMethod, callbackKey));
            setResultCode(BBRouteConstant.success());
        }
    }

    private void isInternationalApp() {
        setBooleanResult(ApkUtil.isInternationalApp());
    }

    /**
     * Reads the PlatformSystem keychain, a separate store from the one getAKeyChain uses.
     */
    private void getKeyChain() {
        String key = getParamString("key", "");
        if (TextUtils.isEmpty(key)) {
            setResultCode(BBRouteConstant.emptyParam());
        } else {
            setStringResult(PlatformSystem.getKeyChain(key));
        }
    }

    /**
     * Success is set only after PlatformSystem.exit returns control to this method.
     */
    private void exit() {
        PlatformSystem.exit();
        setResultCode(BBRouteConstant.success());
    }

    private void getSDCardPath() {
        setStringResult(PlatformSystem.getSDCardPath());
    }

    private void getSDTotalSize() {
        setStringResult(PlatformSystem.getSDTotalSize());
    }

    private void isTablet() {
        setBooleanResult(PlatformSystem.isTablet());
    }

    private void getLanguage() {
        setStringResult(PlatformSystem.getLanguage());
    }

    private void getLocalMacAddress() {
        setStringResult(PlatformSystem.getLocalMacAddress());
    }

    private void getMetaData() {
        String key = getParam("key");
        if (TextUtils.isEmpty(key)) {
            setResultCode(BBRouteConstant.emptyParam());
        } else {
            // parmType defaults to "string", so a call without it reads the metadata value as a
            // string.
            String paramType = getParamString("parmType", "string");
            // Locale.ENGLISH keeps the match the same on every device. Under a Turkish default
            // locale, "INT".toLowerCase() gives "ınt" with a dotless i and would miss the "int"
            // case. An unrecognised paramType sets no result. A missing metadata key gives "", 0 or
            // false.
            switch (paramType.toLowerCase(Locale.ENGLISH)) {
                case "string":
                    setStringResult(App.get().METADATA.getString(key, ""));
                    break;
                case "int":
                    setIntResult(App.get().METADATA.getInt(key, 0));
                    break;
                case "long":
                    setLongResult(App.get().METADATA.getLong(key, 0));
                    break;
                case "double":
                    setDoubleResult(App.get().METADATA.getDouble(key, 0));
                    break;
                case "boolean":
                    setBooleanResult(App.get().METADATA.getBoolean(key, false));
                    break;
            }

        }
    }

    /**
     * Reads typed values from the SpUtil store by key, choosing the getter by parmType in the same
     * way getMetaData chooses a metadata getter.
     */
    private void getStringForKey() {
        String key = getParamString("key", "");
        String paramType = getParamString("parmType", "string");
        if (TextUtils.isEmpty(key)) {
            setResultCode(BBRouteConstant.emptyParam());
        } else {
            // This follows the same locale rule as getMetaData, and an unrecognised paramType sets
            // no result.
            switch (paramType.toLowerCase(Locale.ENGLISH)) {
                case "string":
                    setStringResult(SpUtil.getString(key, ""));
                    break;
                case "int":
                    setIntResult(SpUtil.getInt(key, 0));
                    break;
                case "long":
                    setLongResult(SpUtil.getLong(key, 0));
                    break;
                case "double":
                    // "double" is served by a float read that is widened to double, so a stored
                    // 0.1f comes back as 0.10000000149011612.
                    setDoubleResult(SpUtil.getFloat(key, 0));
                    break;
                case "boolean":
                    setBooleanResult(SpUtil.getBoolean(key, false));
                    break;
            }

        }
    }


    private void getDeviceModel() {
        setStringResult(PlatformSystem.getDeviceModel());
    }

    /**
     * The id comes from the analytics singleton for the app context, whereas getOldDeviceId and
     * getAndroidId read PlatformSystem.
     */
    private void getNewDeviceId() {
        setStringResult(AiolosAnalytics.get().getAndroidId(App.get()));
    }

    private void removeAKeyChainKey() {
        String key = getParam("key");
        if (TextUtils.isEmpty(key)) {
            setResultCode(BBRouteConstant.emptyParam());
        } else {
            KeyChainProxy.get().platformRemoveKey(key, getPlatform());
            setResultCode(BBRouteConstant.success());
        }
    }

    private void getAndroidId() {
        setStringResult(PlatformSystem.getAndroidId());
    }

    private void getGUID() {
        setStringResult(PlatformSystem.getGUID());
    }

    private void getOldDeviceId() {
        setStringResult(PlatformSystem.getDeviceId());
    }

    /**
     * The settings intent is started from the application object rather than from an activity.
     */
    private void jumpToApplicationSettingPage() {
        App.get().startActivity(IntentActionUtil.getAppSettingIntent());
        setResultCode(BBRouteConstant.success());

    }

    private void exitGameForSuperApp() {
        ShutdownPao.exitGameForSuperApp();
        setResultCode(BBRouteConstant.success());
    }

    private void getVersionName() {
        setStringResult(PlatformSystem.getVersionName());
    }

    /**
     * When App's u3d flag is false, a non-empty version is stored under game2dversion, and an
     * empty one returns "" without looking up a patch path. When u3d is true, the version
     * parameter is ignored.
     */
    private void getGamePatchPath() {
        String gameVersionCode = getParamString("version", "");
        if (!App.get().u3d) {
            if (TextUtils.isEmpty(gameVersionCode)) {
                setStringResult("");
                return;
            }
            // The hot-fix request is only started the first time a 2D game version is stored
            if (TextUtils.isEmpty(SpUtil.getString("game2dversion", ""))) {
                SpUtil.putString("game2dversion", gameVersionCode);
                HotFixPao.startRequestServiceHotFixInfo();
            } else {
                SpUtil.putString("game2dversion", gameVersionCode);
            }
        }
        // Both the u3d path and the 2D path with a non-empty version end here and return the patch
        // path.
        setStringResult(HotFixPao.getGamePatchPath());
    }

    /**
     * Dispatches the request to the handler matching its action.
     */
    @Override
    public void handleRoute(BBRouteRequest request) {
        // This call must come first, since the handlers below take no arguments and read their
        // parameters only through inherited accessors.
        super.handleRoute(request);
        // Matching uses String.equals, so action names are case-sensitive; a null action throws
        // NullPointerException, and an unknown one falls to default with no result or code set.
        switch (request.action) {
            case "exit":
                exit();
                break;

            case "getMetaData":
                getMetaData();
                break;

            case "getDebug":
                getDebug();
                break;

            case "getLanguage":
                getLanguage();
                break;

            case "getDeviceInfo":
                getDeviceInfo();
                break;

            case "getVersionName":
                getVersionName();
                break;

            case "getPackageName":
                getPackageName();
                break;

            case "getCountry":
                getCountry();
                break;

            case "getLocalMacAddress":
                getLocalMacAddress();
                break;

            case "isTablet":
                isTablet();
                break;

            case "getDeviceModel":
                getDeviceModel();
                break;

            case "getCarrier":
                getCarrier();
                break;

            case "getAndroidId":
                getAndroidId();
                break;

            case "getOldDeviceId":
                getOldDeviceId();
                break;

            case "getNewDeviceId":
                getNewDeviceId();
                break;

            case "getSDTotalSize":
                getSDTotalSize();
                break;

            // The action string differs from the method name it calls; callers must send it
            // exactly as spelled here.
            case "getSDCardAvailaleSize":
                getSDCardAvailableSize();
                break;

            case "getSDCardPath":
                getSDCardPath();
                break;

            case "getStringForKey":
                getStringForKey();
                break;

            case "setKeyChain":
                setKeyChain();
                break;

            case "getKeyChain":
                getKeyChain();
                break;

            case "deleteKeyChain":
                deleteKeyChain();
                break;

            case "getGUID":
                getGUID();
                break;

            case "getGamePatchPath":
                getGamePatchPath();
                break;

            case "exitGameForSuperApp":
                exitGameForSuperApp();
                break;

            case "setSharedPreferences":
                setSharedPreferences();
                break;

            case "getSharedPreferences":
                getSharedPreferences();
                break;

            case "setAKeyChain":
                setAKeyChain();
                break;

            case "getAKeyChain":
                getAKeyChain();
                break;

            case "getAllAKeyChain":
                getAllAKeyChain();
                break;

            case "removeAKeyChainKey":
                removeAKeyChainKey();
                break;

            case "getChannel":
                getChannel();
                break;

            case "getSchemeUrlParams":
                getSchemeUrlParams();
                break;

            case "jumpToPermissionPage":
                jumpToPermissionPage();
                break;

            case "jumpToApplicationSettingPage":
                jumpToApplicationSettingPage();
                break;

            case "isInternationalApp":
                isInternationalApp();
                break;
            case "removeSharedPreferences":
                removeSharedPreferences();
                break;

            case "getAiolosServiceCache":
                getAiolosServiceCache();
                break;
            // getRequest and postRequest each reply with success at once, and their real output
            // arrives later through the observer callback.
            case "getRequest":
                getRequest();
                break;
            case "postRequest":
                postRequest();
                break;
            default:
                break;
        }

    }

    /**
     * Each request gets its own observer, so concurrent requests keep separate platform, callback
     * method and callback key values.
     */
    @NotNull
    private BBPlatformRequestObserver buildObserver(String callbackMethod, String callbackKey) {
        BBPlatformRequestObserver bbPlatformRequestObserver = new BBPlatformRequestObserver();
        bbPlatformRequestObserver.setPlatform(getPlatform());
        bbPlatformRequestObserver.setCallbackMethod(callbackMethod);
        bbPlatformRequestObserver.setCallbackKey(callbackKey);
        return bbPlatformRequestObserver;
    }
}
