/*
 * Forwards sharing requests to the component registered as "UmengShare", cast to ShareService.
 * Platform codes, URLs, file paths and ShareListener callbacks pass through unchanged. When the
 * lookup returns null the void methods do nothing, so a supplied listener gets no callback, and
 * isPlatformInstalled returns false.
 */
package com.jalnoren.facade;

import com.jalnoren.listeners.ShareListener;
import com.jalnoren.service.ShareService;

/**
 * 友盟分享模块对外桥接。
 */
public class UmengShareBridge extends BridgeBase {

    public static void shareToPlatform(int share_media, String titleText, String contentText, String url, String imageurl) {
        ShareService component = (ShareService) getComponent("UmengShare");
        if (component != null) {
            component.shareToPlatform(share_media, titleText, contentText, url, imageurl);
        }
    }

    public static void shareText(String title, String text, String imageurl, String url, int share, ShareListener shareListener) {
        ShareService component = (ShareService) getComponent("UmengShare");
        if (component != null) {
            component.shareText(title, text, imageurl, url, share, shareListener);
        }
    }

    /**
     * share holds several platform codes in an array, unlike the single int taken by shareText.
     */
    public static void shareImages(int[] share, String url, String text, String imageurl, String filepath, ShareListener shareListener) {
        ShareService component = (ShareService) getComponent("UmengShare");
        if (component != null) {
            component.shareImages(share, url, text, imageurl, filepath, shareListener);
        }
    }

    public static boolean isPlatformInstalled(int platform) {
        ShareService component = (ShareService) getComponent("UmengShare");
        return component != null && component.isPlatformInstalled(platform);
    }

    /**
     * Listener cleanup is left to the component; this class holds no listener of its own.
     */
    public static void clearShareListener() {
        ShareService component = (ShareService) getComponent("UmengShare");
        if (component != null) {
            component.clearShareListener();
        }
    }
}
