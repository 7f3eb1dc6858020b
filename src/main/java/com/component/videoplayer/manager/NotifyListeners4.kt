package com.component.videoplayer.manager

import com.component.videoplayer.videoData.VideoEntity
import kotlinx.coroutines.ay
import kotlinx.coroutines.withContext

internal suspend fun notifyListeners4(videoEntity: VideoEntity, errorMsg: String) {
   withContext(ay.b()) {
       // errorMsg goes unchanged to each non-null listener, inside ay.b().
       PlayCallBackManager.listeners.forEach {
        it?.onPlayError(videoEntity, errorMsg)
    } }
}
