package com.jalnoren.service.standin;

import com.jalnoren.service.EventReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the online video service ("VideoOl"; it can't be reached): it keeps each video
 * the game asked to play.
 */
public class VideoOlStandIn implements EventReporter {

    /** "name|shareUrl|feature". */
    public final List<String> played = new ArrayList<>();

    @Override
    public void playVideo(String name, String shareUrl, String imageurl, String apkdir, String feature) {
        played.add(name + "|" + shareUrl + "|" + feature);
    }
}
