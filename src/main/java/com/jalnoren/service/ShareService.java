package com.jalnoren.service;

import com.jalnoren.listeners.ShareListener;

/**
 * Sharing that UmengShareBridge looks up under the key "UmengShare". Platforms are ints defined
 * by the implementation, and shareImages takes several at once.
 */
public interface ShareService {
    void shareText(String title, String text, String imageurl, String url, int share, ShareListener shareListener);
    void shareImages(int[] share, String url, String text, String imageurl, String filepath, ShareListener shareListener);
    void clearShareListener();
    boolean isPlatformInstalled(int platform);
    void shareToPlatform(int share_media, String titleText, String contentText, String url, String imageurl);
}
