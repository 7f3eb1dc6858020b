package com.component.videoplayer.manager

import com.component.videoplayer.videoData.VideoEntity
import kotlinx.coroutines.ay
import kotlinx.coroutines.withContext

internal suspend fun notifyListeners1(videoEntity: VideoEntity) {
   withContext(ay.b()){
       // Null entries are skipped; every call runs inside the ay.b() context.
       PlayCallBackManager.listeners.forEach {
        it?.onPlayStart(videoEntity)
    } }
}
