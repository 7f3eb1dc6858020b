/*
 * Receives the events that VideoPlayerManager raises through the notify functions. Progress
 * carries MediaPlayer's position and duration in ms once a second, and error carries a text with
 * MediaPlayer's what and extra codes.
 */
package com.component.videoplayer.callback

import com.component.videoplayer.videoData.VideoEntity

/** Hears the player's events, on the main thread. */
interface PlayCallBackListener {
    fun onPlayPrepared(videoEntity: VideoEntity)
    fun onPlayStart(videoEntity: VideoEntity)
    fun onPlayPause(videoEntity: VideoEntity)
    fun onPlayResume(videoEntity: VideoEntity)
    fun onPlayStop(videoEntity: VideoEntity)
    fun onPlayProgress(videoEntity: VideoEntity, currentPosition: Long, wholeTime: Long)
    fun onPlayError(videoEntity: VideoEntity, errorMsg: String)
    fun onPlayComplete(videoEntity: VideoEntity)
}
