/*
 * Delivers a resume, on the main thread, to the listener passed to VideoPlayerManager.resume; a
 * null listener receives nothing.
 */
package com.component.videoplayer.manager

import com.component.videoplayer.callback.PlayCallBackListener
import com.component.videoplayer.videoData.VideoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun notifyPlayResume(listener: PlayCallBackListener?, videoEntity: VideoEntity) {
   // Only this listener hears the resume; registered listeners are not called here.
   withContext(Dispatchers.Main) { listener?.onPlayResume(videoEntity) }
}
