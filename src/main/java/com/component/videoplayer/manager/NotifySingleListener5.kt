package com.component.videoplayer.manager

import com.component.videoplayer.callback.PlayCallBackListener
import com.component.videoplayer.videoData.VideoEntity
import kotlinx.coroutines.ay
import kotlinx.coroutines.withContext

internal suspend fun notifySingleListener5(listener: PlayCallBackListener?, videoEntity: VideoEntity) {
   // A null listener still switches to ay.b() but calls nothing.
   withContext(ay.b()) { listener?.onPlayStop(videoEntity) }
}
