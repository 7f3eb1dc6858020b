package com.component.videoplayer.manager

import com.component.videoplayer.videoData.VideoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun notifyListeners3(videoEntity: VideoEntity) {

   // Runs the task on the dispatcher first, then notifies listeners on the caller's context
   withContext(Dispatchers.Main){
       impl.notifyTask3()
   }
    // Listeners hear prepared only after notifyTask3 returns; if it throws, none are notified.
    PlayCallBackManager.listeners.forEach {
        it?.onPlayPrepared(videoEntity)
    }
}
