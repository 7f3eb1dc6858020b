/*
 * Delivers a stop to the listener passed to VideoPlayerManager.stop, after the player has already
 * been released. Registered listeners do not hear it.
 */
package com.component.videoplayer.manager

import com.component.videoplayer.callback.PlayCallBackListener
import com.component.videoplayer.videoData.VideoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun notifyPlayStop(listener: PlayCallBackListener?, videoEntity: VideoEntity) {
   // A null listener still switches to Dispatchers.Main but calls nothing.
   withContext(Dispatchers.Main) { listener?.onPlayStop(videoEntity) }
}
