package com.jalnoren.service;

/**
 * Online video that VideoOlBridge looks up under the key "VideoOl": plays one video from five
 * string fields.
 */
public interface EventReporter {
    void playVideo(String name, String shareUrl, String imageurl, String apkdir, String feature);
}
