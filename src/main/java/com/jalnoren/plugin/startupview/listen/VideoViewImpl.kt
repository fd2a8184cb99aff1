/*
 * Declares, inside an otherwise empty holder class, the playback controls a startup video player
 * exposes and the lifecycle events it reports, including MediaPlayer errors.
 */
package com.jalnoren.plugin.startupview.listen

import android.media.MediaPlayer

class VideoViewImpl {

    interface Controller {
        fun getCurrentPosition(): Int
        fun getDuration(): Int
        fun isPlaying(): Boolean
        fun release()
        fun start()
        fun pause()
        fun setDataSource(localVideoPath: String)
    }

    interface Callback {
        fun onStart()
        fun onShow()
        fun onFinish()
        fun onSkip()
        fun onError(mp: MediaPlayer?, what: Int, extra: Int)
        fun onDismiss()
    }
}
