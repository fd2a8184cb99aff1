/*
 * Lets the code that shows an open-screen ad follow it from request and creation, through a click,
 * a skip, leaving the app or dismissal, and any error that carries a message.
 */
package com.jalnoren.interfaces;

/**
 * What an open-screen ad network reports about the ad it shows; name is the network's name.
 */
public interface IShowOpenScreenCallback {

    void onRequest(String name);

    void onCreate(String name);

    void onClick(String name);

    /** The user skipped the ad. */
    void onPass(String name);

    void onLeaveApp(String name);

    void onDismissed(String name);

    void onError(String name, String msg);
}
