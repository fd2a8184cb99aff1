/*
 * Forwards sign-in outcomes to the game through JniCallback.call, always with empty first and
 * third arguments. A null failure message is sent as an empty string.
 */
package com.jalnoren.game.callback

import com.jalnoren.bbmodule.system.jni.JniCallback

/**
 * Tells the game the outcome of a sign-in, through the engine hook (method "loginSuccess" with
 * the login info as JSON, or "loginFail" with the message).
 */
object LoginGameCallback {

    fun loginSuccess(json: String) = JniCallback.call("", "loginSuccess", "", json)

    fun loginFail(msg: String?) = JniCallback.call("", "loginFail", "", msg ?: "")
}
