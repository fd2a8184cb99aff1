/*
 * Plays asset sounds with one MediaPlayer per play and hands out increasing int ids that map to
 * the live player in players. With needCache, the prepared player is kept in cache under its name
 * and reused. A new play of a cached name therefore moves that player to a fresh id and restarts
 * it from zero. finish is the shared end path for both completion and stop: it drops the id, then
 * rewinds a cached player or releases an uncached one. Failures return 0 or 0f instead of
 * throwing.
 */
package com.jalnoren.service;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.jalnoren.app.App;
import com.jalnoren.utils.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The sounds ("Sound"), played from the app's assets by MediaPlayer. Each play gets an id (0 when
 * the sound can't be played); a cached sound keeps its prepared player for the next play of the
 * same name, the others are released when they end or stop.
 */
public class SoundPlayer implements SoundService {

    /**
     * Maps each id to the player of a sound still being tracked. Ids start at 1, so 0 never names
     * a play.
     */
    private final Map<Integer, MediaPlayer> players = new HashMap<>();
    /**
     * Maps an asset name to its prepared player for this object's whole life; nothing in this
     * class ever removes an entry.
     */
    private final Map<String, MediaPlayer> cache = new HashMap<>();
    private int nextId = 1;

    private static MediaPlayer open(String name) throws IOException {
        MediaPlayer player = new MediaPlayer();
        // openFd works only on uncompressed assets. The descriptor's offset and length pick the
        // sound out of the APK file, and try-with-resources closes the descriptor once prepare is
        // done.
        try (AssetFileDescriptor afd = App.get().getAssets().openFd(name)) {
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.prepare();
        } catch (IOException | RuntimeException e) {
            // A player that fails to load is released before the exception is rethrown, so its
            // native resources do not stay held.
            player.release();
            throw e;
        }
        return player;
    }

    @Override
    public int playSound(String name, boolean needCache) {
        try {
            MediaPlayer player = needCache ? cache.get(name) : null;
            if (player == null) {
                player = open(name);
                if (needCache) {
                    cache.put(name, player);
                }
            }
            // A reused cached player may still sit under an older id. Removing it first means each
            // player is reachable by only its newest id. For example, playing a cached "a" gives
            // id 1, playing "a" again gives id 2, and id 1 then finds nothing.
            players.values().remove(player);
            int id = nextId++;
            players.put(id, player);
            // The listener is set again on every play; on completion it runs finish, which drops
            // the id.
            player.setOnCompletionListener(this::finish);
            // Rewinds a reused player; a freshly prepared player already starts at zero.
            player.seekTo(0);
            player.start();
            return id;
        } catch (IOException | RuntimeException e) {
            Logger.d("playSound " + name + ": " + e);
            return 0;
        }
    }

    /** In seconds; 0 when the sound can't be read. */
    @Override
    public float getSoundDuration(String name) {
        try {
            MediaPlayer player = cache.get(name);
            if (player != null) {
                // getDuration is in milliseconds, so 2500 becomes 2.5. A cached player answers
                // without the asset being opened again.
                return player.getDuration() / 1000f;
            }
            // An uncached sound is opened only to read its length and is released straight away.
            player = open(name);
            float duration = player.getDuration() / 1000f;
            player.release();
            return duration;
        } catch (IOException | RuntimeException e) {
            return 0f;
        }
    }

    /** Off the playing list; a cached player goes back to its start, any other is released. */
    private void finish(MediaPlayer player) {
        players.values().remove(player);
        // Only cached players survive the end of a play: they are paused and rewound so the next
        // playSound of that name can start them again.
        if (cache.containsValue(player)) {
            if (player.isPlaying()) {
                player.pause();
            }
            player.seekTo(0);
        } else {
            // After release the player cannot be used again, which is why its id was removed
            // first.
            player.release();
        }
    }

    @Override
    public void pauseSound(int id) {
        MediaPlayer player = players.get(id);
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void resumeSound(int soundID) {
        MediaPlayer player = players.get(soundID);
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    @Override
    public void stopSound(int soundID) {
        MediaPlayer player = players.get(soundID);
        if (player != null) {
            finish(player);
        }
    }

    @Override
    public void pauseAllSound() {
        for (int id : new ArrayList<>(players.keySet())) {
            pauseSound(id);
        }
    }

    @Override
    public void resumeAllSound() {
        for (int id : new ArrayList<>(players.keySet())) {
            resumeSound(id);
        }
    }

    @Override
    public void stopAllSound() {
        // Looping over a copy of the ids lets stopSound remove entries from players without a
        // ConcurrentModificationException.
        for (int id : new ArrayList<>(players.keySet())) {
            stopSound(id);
        }
    }

    @Override
    public void changeAudioVolume(int soundId, float volume) {
        MediaPlayer player = players.get(soundId);
        if (player != null) {
            // The same volume is set on left and right; MediaPlayer expects a value from 0 to 1.
            player.setVolume(volume, volume);
        }
    }

    @Override
    public boolean isSoundPlaying(int soundID) {
        MediaPlayer player = players.get(soundID);
        return player != null && player.isPlaying();
    }
}
