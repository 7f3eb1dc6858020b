/*
 * Once the video is prepared, starts playback on the main thread and only then tells every
 * registered listener, so a listener never hears prepared for a player that failed to start.
 */
package com.component.videoplayer.manager

import com.component.videoplayer.videoData.VideoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun notifyPlayPrepared(videoEntity: VideoEntity) {

   // Runs the task on the dispatcher first, then notifies listeners on the caller's context
   withContext(Dispatchers.Main){
       VideoPlayerManager.startPlayback()
   }
    // Listeners hear prepared only after startPlayback returns; if it throws, none are notified.
    PlayCallBackManager.listeners.forEach {
        it?.onPlayPrepared(videoEntity)
    }
}
