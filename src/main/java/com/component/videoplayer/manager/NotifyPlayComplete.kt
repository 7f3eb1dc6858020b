/*
 * Stops the progress ticks on the main thread, then tells every registered listener that playback
 * completed.
 */
package com.component.videoplayer.manager

import com.component.videoplayer.videoData.VideoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun notifyPlayComplete(videoEntity: VideoEntity) {

   // Runs the task on the dispatcher first, then notifies listeners on the caller's context
   withContext(Dispatchers.Main){
       VideoPlayerManager.stopProgress()
   }
    // Listeners hear completion only after stopProgress returns; if it throws, none are notified.
    PlayCallBackManager.listeners.forEach {
        // Null entries are skipped, and the copy-on-write list lets listeners change during the
        // loop.
        it?.onPlayComplete(videoEntity)
    }
}
