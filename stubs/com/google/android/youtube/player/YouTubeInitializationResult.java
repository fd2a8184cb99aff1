package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult (used as a type only).
 */
public enum YouTubeInitializationResult {
}
