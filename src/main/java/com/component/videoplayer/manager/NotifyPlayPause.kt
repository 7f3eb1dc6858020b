/*
 * Tells every registered listener that playback paused. VideoPlayerManager.pause calls it after
 * pausing the player and stopping the ticks.
 */
package com.component.videoplayer.manager

import com.component.videoplayer.videoData.VideoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun notifyPlayPause(videoEntity: VideoEntity) {
   withContext(Dispatchers.Main){
       // Null listeners are skipped; each pause call runs inside Dispatchers.Main.
       PlayCallBackManager.listeners.forEach {
        it?.onPlayPause(videoEntity)
    } }
}
