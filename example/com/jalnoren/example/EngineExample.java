package com.jalnoren.example;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.facade.YouTubeBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The game engine's part, played under Robolectric: it boots App, calls into the SDK the way
 * the engine does and prints what comes back. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineExample {

    private static void print(String what, Object result) {
        System.out.println("[engine] " + what + " -> " + result);
    }

    @Test
    public void run() {
        App app = App.get();
        print("App started, channel", app.channel);
        print("screen vertical", app.isScreenVertical);
        print("tablet", app.mDeviceIsPad);
        youTube();
    }

    /** B9: the YouTube bridge opens the channel page (its address is the YOUTUBE_CHANNEL_URL setting). */
    private void youTube() {
        print("YouTubeBridge.isYouTubeInstalled()", YouTubeBridge.isYouTubeInstalled());
        YouTubeBridge.jumpYouTubeChannel();
        Intent opened = Shadows.shadowOf(App.get()).getNextStartedActivity();
        print("YouTubeBridge.jumpYouTubeChannel() opened",
                opened.getComponent().getShortClassName() + " " + opened.getStringExtra("URL"));
    }
}
