package com.jalnoren.service;

import com.jalnoren.listeners.ShareListener;

/**
 * Sharing contract. Platforms are ints defined by the implementation, and shareToPlatforms takes
 * several at once.
 */
public interface ShareService {
    void share(String communityClass, String communityTitle, String communityIntro, String communityUrl, int platform, ShareListener shareListener);
    void shareToPlatforms(int[] platforms, String communityClass, String communityTitle, String communityIntro, String communityUrl, ShareListener shareListener);
    void release();
    boolean isPlatformInstalled(int platform);
    void shareItem(int platform, String orderId, String title, String teacherName, String avatar);
}
