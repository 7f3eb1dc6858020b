/*
 * Reports a player error to every registered listener on the main thread. VideoPlayerManager has
 * already stopped the progress ticks when it calls this.
 */
package com.component.videoplayer.manager

import com.component.videoplayer.videoData.VideoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun notifyPlayError(videoEntity: VideoEntity, errorMsg: String) {
   withContext(Dispatchers.Main) {
       // errorMsg goes unchanged to each non-null listener, inside Dispatchers.Main.
       PlayCallBackManager.listeners.forEach {
        it?.onPlayError(videoEntity, errorMsg)
    } }
}
