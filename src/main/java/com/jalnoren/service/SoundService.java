/*
 * Sound playback that SoundFacade finds under the key "Sound". playSound returns the id that the
 * per-sound methods take.
 */
package com.jalnoren.service;

public interface SoundService {
    int playSound(String name, boolean needCache);

    float getSoundDuration(String name);

    void pauseSound(int id);

    void resumeSound(int soundID);

    void stopSound(int soundID);

    void pauseAllSound();

    void resumeAllSound();

    void stopAllSound();

    void changeAudioVolume(int soundId, float volume);

    boolean isSoundPlaying(int soundID);
}
