package com.component.videoplayer.manager

import com.component.videoplayer.videoData.VideoEntity
import kotlinx.coroutines.ay
import kotlinx.coroutines.withContext

internal suspend fun notifyListeners2(videoEntity: VideoEntity) {
   withContext(ay.b()){
       // Null listeners are skipped; each pause call runs inside ay.b().
       PlayCallBackManager.listeners.forEach {
        it?.onPlayPause(videoEntity)
    } }
}
