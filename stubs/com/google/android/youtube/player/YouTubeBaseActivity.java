package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube Android Player API's YouTubeBaseActivity (not served by a registry):
 * a plain Activity, since no player view is hosted here.
 */
public class YouTubeBaseActivity extends Activity {
}
