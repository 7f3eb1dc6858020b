/*
 * Forwards one progress tick to every registered listener on the main thread. VideoPlayerManager's
 * progressTask calls it once a second while playing, with positions in ms.
 */
package com.component.videoplayer.manager

import com.component.videoplayer.videoData.VideoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun notifyPlayProgress(videoEntity: VideoEntity, currentPosition: Long, wholeTime: Long) {
   withContext(Dispatchers.Main) {
       PlayCallBackManager.listeners.forEach {
        // currentPosition and wholeTime are forwarded unchanged, with no range check between them.
        it?.onPlayProgress(videoEntity, currentPosition, wholeTime)
    } }
}
