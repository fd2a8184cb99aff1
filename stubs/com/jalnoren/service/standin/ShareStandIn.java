package com.jalnoren.service.standin;

import com.jalnoren.listeners.ShareListener;
import com.jalnoren.service.ShareService;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng share SDK ("UmengShare"; the platforms can't be reached): it keeps each
 * share and tells the listener it went through. Platforms below INSTALLED_PLATFORMS count as
 * installed.
 */
public class ShareStandIn implements ShareService {

    public static final int INSTALLED_PLATFORMS = 3;
    /** "platform|title or text|url". */
    public final List<String> shares = new ArrayList<>();
    private ShareListener listener;

    @Override
    public void shareText(String title, String text, String imageurl, String url, int share, ShareListener shareListener) {
        listener = shareListener;
        share(share, title, url);
    }

    @Override
    public void shareImages(int[] share, String url, String text, String imageurl, String filepath, ShareListener shareListener) {
        listener = shareListener;
        for (int platform : share) {
            share(platform, text, url);
        }
    }

    @Override
    public void clearShareListener() {
        listener = null;
    }

    @Override
    public boolean isPlatformInstalled(int platform) {
        return platform >= 0 && platform < INSTALLED_PLATFORMS;
    }

    @Override
    public void shareToPlatform(int share_media, String titleText, String contentText, String url, String imageurl) {
        share(share_media, titleText, url);
    }

    private void share(int platform, String text, String url) {
        boolean installed = isPlatformInstalled(platform);
        if (installed) {
            shares.add(platform + "|" + text + "|" + url);
        }
        if (listener != null) {
            listener.onResult(platform, installed);
        }
    }
}
