/*
 * Holds the list answer that Gson fills: data is a list of items, each carrying only a videoId.
 * Gson sets the private fields directly, so there are no setters, and a missing key leaves its
 * field null.
 */
package com.jalnoren.plugin.youtube.dl;

import java.util.List;

/**
 * The list server's answer: {"data":[{"videoId":"..."}, ...]}.
 */
public class YouTubeBean {

    private List<VideoItem> data;

    public List<VideoItem> getData() {
        return data;
    }

    public static class VideoItem {
        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }
}
