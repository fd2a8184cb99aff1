/*
 * Forwards YouTube playback and channel navigation to the "YouTube" component; a null lookup makes
 * the void calls do nothing.
 */
package com.jalnoren.facade;

import com.jalnoren.service.YouTubeService;

/**
 * YouTube 模块对外桥接。
 */
public class YouTubeBridge extends BridgeBase {
    private static final String moduleName = "YouTube";

    public static void playYouTubeList(String youtubelist) {
        YouTubeService component = (YouTubeService) getComponent(moduleName);
        if (component != null) {
            component.playYouTubeList(youtubelist);
        }
    }

    /**
     * Returns false both when the component is missing and when it reports YouTube as not
     * installed, so callers cannot tell the two cases apart.
     */
    public static boolean isYouTubeInstalled() {
        YouTubeService component = (YouTubeService) getComponent(moduleName);
        return component != null && component.isYouTubeInstalled();
    }

    public static void jumpYouTubeChannel() {
        YouTubeService component = (YouTubeService) getComponent(moduleName);
        if (component != null) {
            component.jumpYouTubeChannel();
        }
    }

}
