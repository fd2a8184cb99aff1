/*
 * Passes playVideo and its five string arguments unchanged to the "VideoOl" component, cast to
 * EventReporter; nothing happens when the lookup returns null.
 */
package com.jalnoren.facade;

import com.jalnoren.service.EventReporter;

/**
 * VideoOl 模块对外桥接。
 */
public class VideoOlBridge extends BridgeBase {
    private static final String moduleName = "VideoOl";

    public static void playVideo(String name, String shareUrl, String imageurl, String apkdir, String feature) {
        EventReporter component = (EventReporter) getComponent(moduleName);
        if (component != null) {
            component.playVideo(name, shareUrl, imageurl, apkdir, feature);
        }
    }

}
