/*
 * YouTube actions: open a channel, play a list by its id, and check whether YouTube is installed.
 */
package com.jalnoren.service;

public interface YouTubeService {
    void jumpYouTubeChannel();
    void playYouTubeList(String listId);
    boolean isYouTubeInstalled();
}
