/*
 * The calls an engine view receives from its activity: new intents, memory pressure, activity
 * results and release.
 */
package com.ralbetec.jalnoren.baseservice.engine;

import android.content.Intent;

/**
 * The game engine's view, told of its activity's events.
 */
public interface IEngineView {
    void onNewIntent(Intent intent);

    void onLowMemory();

    void onTrimMemory(int level);

    void release();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
