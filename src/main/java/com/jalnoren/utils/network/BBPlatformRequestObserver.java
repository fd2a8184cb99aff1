/*
 * Carries the routing for one answer: the three setters fill in platform, callback method and key,
 * and onResponse or onFailure wraps code and body into JSON and passes all four to
 * JniCallback.call.
 */
package com.jalnoren.utils.network;

import com.google.gson.JsonObject;
import com.jalnoren.bbmodule.system.jni.JniCallback;

/**
 * Sends an HTTP answer back to the game through the hook, to the callback method and with the key
 * the request named. The data is JSON: {"code": HTTP status or -1 when no answer came, "data":
 * the body or the failure's message}.
 */
public class BBPlatformRequestObserver {

    private String platform;
    private String callbackMethod;
    private String callbackKey;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallbackMethod(String callbackMethod) {
        this.callbackMethod = callbackMethod;
    }

    public void setCallbackKey(String callbackKey) {
        this.callbackKey = callbackKey;
    }

    /**
     * The setters must run first; a field that was never set reaches JniCallback.call as null.
     */
    public void onResponse(int code, String body) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("data", body);
        JniCallback.call(platform, callbackMethod, callbackKey, json.toString());
    }

    public void onFailure(String message) {
        // A failure is sent as an answer with code -1 and the message as data.
        onResponse(-1, message);
    }
}
