/*
 * Opens the YouTube channel page and the list player as web activities, and checks by package name
 * whether the YouTube app is installed. Every start goes through start(), which launches from the
 * application context.
 */
package com.jalnoren.plugin.youtube;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.jalnoren.app.App;
import com.jalnoren.plugin.youtube.act.WebChannelAct;
import com.jalnoren.plugin.youtube.act.WebPlayAct;
import com.jalnoren.service.YouTubeService;

/**
 * The "YouTube" component behind YouTubeBridge. The channel page's address is the setting
 * YOUTUBE_CHANNEL_URL (manifest meta-data).
 */
public class YouTubeComponent implements YouTubeService {

    public static final String CHANNEL_URL_KEY = "YOUTUBE_CHANNEL_URL";
    static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    @Override
    public void jumpYouTubeChannel() {
        // A missing YOUTUBE_CHANNEL_URL entry gives an empty URL, not an error.
        start(new Intent(App.get(), WebChannelAct.class)
                .putExtra("URL", App.get().METADATA.getString(CHANNEL_URL_KEY, "")));
    }

    /** The list played is the one the list server gives; listId is not sent to it. */
    @Override
    public void playYouTubeList(String listId) {
        start(new Intent(App.get(), WebPlayAct.class));
    }

    @Override
    public boolean isYouTubeInstalled() {
        try {
            // Flags 0 asks for no extra package details; NameNotFoundException is the only signal
            // that the app is not installed.
            App.get().getPackageManager().getPackageInfo(YOUTUBE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void start(Intent intent) {
        // The application context is not an activity, so Android requires FLAG_ACTIVITY_NEW_TASK
        // here.
        App.get().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
