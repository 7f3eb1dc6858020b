/*
 * Holds at most one MediaPlayer and the entity it plays, and play replaces both. Every MediaPlayer
 * callback and control call becomes a MainScope coroutine that runs one of the notify functions. A
 * main-thread Handler repeats progressTask every second from start or resume until pause, error,
 * completion or release. player and videoEntity are plain fields shared with the Handler and the
 * MediaPlayer callbacks, without locking.
 */
package com.component.videoplayer.manager

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.component.videoplayer.callback.PlayCallBackListener
import com.component.videoplayer.videoData.VideoEntity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The app's video player (MediaPlayer). Its events reach the listeners of PlayCallBackManager:
 * prepared (then playback starts), start, pause, progress every second while playing, error and
 * complete; resume and stop are told to the listener handed to that call.
 */
object VideoPlayerManager {
    /**
     * Coroutines launched here run on the main thread, and this scope is never cancelled.
     */
    private val scope = MainScope()
    private val handler = Handler(Looper.getMainLooper())
    private var player: MediaPlayer? = null
    private var videoEntity: VideoEntity? = null
    /**
     * Stops rescheduling itself once player or videoEntity is null, so release ends the loop even
     * if a tick was already queued.
     */
    private val progressTask = object : Runnable {
        override fun run() {
            val p = player ?: return
            val entity = videoEntity ?: return
            // Position and duration are read at each tick, for example 1500 and 60000 ms, and are
            // passed on unchanged.
            scope.launch { notifyPlayProgress(entity, p.currentPosition.toLong(), p.duration.toLong()) }
            handler.postDelayed(this, 1000)
        }
    }

    /** Starts loading the video; playback starts once it is prepared. */
    fun play(entity: VideoEntity) {
        // release comes first, so the previous player is freed and its ticks stopped before the
        // new one is set up.
        release()
        videoEntity = entity
        player = MediaPlayer().apply {
            setOnPreparedListener { scope.launch { notifyPlayPrepared(entity) } }
            setOnCompletionListener { scope.launch { notifyPlayComplete(entity) } }
            setOnErrorListener { _, what, extra ->
                handler.removeCallbacks(progressTask)
                scope.launch { notifyPlayError(entity, "what=$what extra=$extra") }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                true
            }
            setDataSource(entity.url)
            // prepareAsync returns at once, and the prepared listener later drives startPlayback
            // through notifyPlayPrepared.
            prepareAsync()
        }
    }

    /** Run by notifyPlayPrepared before it tells the listeners. */
    internal fun startPlayback() {
        // Runs on the main thread inside notifyPlayPrepared's withContext.
        player?.start()
        handler.post(progressTask)
        videoEntity?.let { scope.launch { notifyPlayStart(it) } }
    }

    /** Run by notifyPlayComplete before it tells the listeners. */
    internal fun stopProgress() = handler.removeCallbacks(progressTask)

    fun pause() {
        // Does nothing when no video is loaded; resume and stop return early the same way.
        val entity = videoEntity ?: return
        player?.pause()
        handler.removeCallbacks(progressTask)
        scope.launch { notifyPlayPause(entity) }
    }

    fun resume(listener: PlayCallBackListener?) {
        val entity = videoEntity ?: return
        player?.start()
        handler.post(progressTask)
        scope.launch { notifyPlayResume(listener, entity) }
    }

    fun stop(listener: PlayCallBackListener?) {
        val entity = videoEntity ?: return
        // stop is followed at once by release, so the player cannot be resumed and a new play is
        // needed.
        player?.stop()
        release()
        // entity was captured before release cleared videoEntity, so the listener still receives
        // the stopped video.
        scope.launch { notifyPlayStop(listener, entity) }
    }

    /** The playing position in ms, 0 when nothing is loaded. */
    fun getProgress(): Long = player?.currentPosition?.toLong() ?: 0L

    /**
     * Clearing both fields stops progressTask at its next run and turns pause, resume and stop
     * into no-ops.
     */
    private fun release() {
        handler.removeCallbacks(progressTask)
        player?.release()
        player = null
        videoEntity = null
    }
}
