/*
 * Plays a local video file and turns the player's events into calls on one VideoViewImpl.Callback,
 * which can be set or cleared at any time. setVideoFile sets the path and starts playback at once.
 * release stops playback and drops the callback, so nothing more is reported.
 */
package com.jalnoren.plugin.startupview.widget

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.widget.VideoView
import com.jalnoren.plugin.startupview.listen.VideoViewImpl

/**
 * Plays the startup ad's video file and reports it to its VideoViewImpl.Callback.
 */
class StartupADVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    VideoView(context, attrs), VideoViewImpl.Controller {

    private var callback: VideoViewImpl.Callback? = null

    init {
        // onStart fires when the media is prepared, before any frame is drawn; onShow waits for
        // the first rendered frame.
        setOnPreparedListener { callback?.onStart() }
        setOnInfoListener { _, what, _ ->
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) callback?.onShow()
            // Returning false leaves the info event to VideoView's own handling.
            false
        }
        setOnCompletionListener { callback?.onFinish() }
        setOnErrorListener { mp, what, extra ->
            callback?.onError(mp, what, extra)
            // Returning true marks the error as handled, so VideoView shows no error dialog and
            // does not call the completion listener, and onFinish does not follow an error.
            true
        }
    }

    fun setCallback(callback: VideoViewImpl.Callback?) {
        this.callback = callback
    }

    /** Plays the file from its start; no file plays nothing. */
    fun setVideoFile(path: String?) {
        if (path == null) return
        setDataSource(path)
        start()
    }

    override fun setDataSource(localVideoPath: String) {
        setVideoPath(localVideoPath)
    }

    fun stop() {
        stopPlayback()
    }

    /** Stops the player and reports nothing more. */
    override fun release() {
        stopPlayback()
        callback = null
    }
}
