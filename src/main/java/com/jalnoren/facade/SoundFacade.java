/*
 * Static sound calls forwarded to the SoundService under the key "Sound", looked up on each call.
 * The ids that playSound returns are the ones the pause, resume, stop, volume and playing calls
 * take. With no service, getSoundDuration returns 0f, isSoundPlaying returns false and the void
 * calls do nothing.
 */
package com.jalnoren.facade;

import com.jalnoren.service.SoundService;

/**
 * 声音接口。
 */
public class SoundFacade extends BridgeBase {

    /**
     * Returns 0 when no sound service exists.
     */
    public static int playSound(String path, boolean needCache) {
        SoundService service = (SoundService) getService("Sound");
        return service == null ? 0 : service.playSound(path, needCache);
    }

    public static float getSoundDuration(String path) {
        SoundService service = (SoundService) getService("Sound");
        return service == null ? 0f : service.getSoundDuration(path);
    }

    public static void pauseSound(int soundId) {
        SoundService service = (SoundService) getService("Sound");
        if (service != null) {
            service.pauseSound(soundId);
        }
    }

    public static void resumeSound(int soundId) {
        SoundService service = (SoundService) getService("Sound");
        if (service != null) {
            service.resumeSound(soundId);
        }
    }

    public static void stopSound(int soundId) {
        SoundService service = (SoundService) getService("Sound");
        if (service != null) {
            service.stopSound(soundId);
        }
    }

    public static void pauseAllSound() {
        SoundService service = (SoundService) getService("Sound");
        if (service != null) {
            service.pauseAllSound();
        }
    }

    public static void resumeAllSound() {
        SoundService service = (SoundService) getService("Sound");
        if (service != null) {
            service.resumeAllSound();
        }
    }

    public static void stopAllSound() {
        SoundService service = (SoundService) getService("Sound");
        if (service != null) {
            service.stopAllSound();
        }
    }

    /**
     * Forwards to changeAudioVolume; volume is passed unchanged, with no range check here.
     */
    public static void changeVolume(int soundId, float volume) {
        SoundService service = (SoundService) getService("Sound");
        if (service != null) {
            service.changeAudioVolume(soundId, volume);
        }
    }

    /**
     * Returns false both when the sound is not playing and when no service exists.
     */
    public static boolean isSoundPlaying(int soundId) {
        SoundService service = (SoundService) getService("Sound");
        return service != null && service.isSoundPlaying(soundId);
    }
}
