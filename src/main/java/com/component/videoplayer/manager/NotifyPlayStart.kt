/*
 * Tells every registered listener that playback started. VideoPlayerManager.startPlayback launches
 * it right after starting the player and its ticks.
 */
package com.component.videoplayer.manager

import com.component.videoplayer.videoData.VideoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun notifyPlayStart(videoEntity: VideoEntity) {
   withContext(Dispatchers.Main){
       // Null entries are skipped; every call runs inside the Dispatchers.Main context.
       PlayCallBackManager.listeners.forEach {
        it?.onPlayStart(videoEntity)
    } }
}
