package com.component.videoplayer

import android.os.Looper
import com.component.videoplayer.callback.PlayCallBackListener
import com.component.videoplayer.manager.PlayCallBackManager
import com.component.videoplayer.manager.VideoPlayerManager
import com.component.videoplayer.videoData.VideoEntity
import business.interfaces.BusinessTransfer
import java.time.Duration
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class VideoPlayerManagerTest {
    private val heard = mutableListOf<String>()
    private val listener = object : PlayCallBackListener {
        override fun onPlayPrepared(videoEntity: VideoEntity) { heard += "prepared" }
        override fun onPlayStart(videoEntity: VideoEntity) { heard += "start" }
        override fun onPlayPause(videoEntity: VideoEntity) { heard += "pause" }
        override fun onPlayResume(videoEntity: VideoEntity) { heard += "resume" }
        override fun onPlayStop(videoEntity: VideoEntity) { heard += "stop" }
        override fun onPlayProgress(videoEntity: VideoEntity, currentPosition: Long, wholeTime: Long) { heard += "$currentPosition/$wholeTime" }
        override fun onPlayError(videoEntity: VideoEntity, errorMsg: String) { heard += "error $errorMsg" }
        override fun onPlayComplete(videoEntity: VideoEntity) { heard += "complete" }
    }

    private fun video(name: String, duration: Int): Pair<VideoEntity, ShadowMediaPlayer.MediaInfo> {
        val url = "http://127.0.0.1:18080/video/$name.mp4"
        val info = ShadowMediaPlayer.MediaInfo(duration, 0)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info)
        return VideoEntity(url) to info
    }

    private fun run(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Before
    fun addListener() {
        PlayCallBackManager.listeners.add(listener)
    }

    @After
    fun removeListener() {
        PlayCallBackManager.listeners.remove(listener)
    }

    @Test
    fun listenersHearEachEventInOrderAndProgressIsReported() {
        VideoPlayerManager.play(video("a", 3000).first)
        run()
        run(1000)
        assertEquals(1000L, BusinessTransfer.`$`().videoPlayer.videoProgress)
        VideoPlayerManager.pause()
        run()
        VideoPlayerManager.resume(listener)
        run()
        VideoPlayerManager.stop(listener)
        run()
        assertEquals(listOf("prepared", "start", "0/3000", "1000/3000", "pause", "resume", "1000/3000", "stop"), heard)
        assertEquals(0L, BusinessTransfer.`$`().videoPlayer.videoProgress)

        heard.clear()
        VideoPlayerManager.play(video("b", 500).first)
        run(1500)
        assertEquals(listOf("prepared", "start", "0/500", "complete"), heard)
    }

    @Test
    fun errorStopsProgressAndReachesListeners() {
        val (entity, info) = video("c", 3000)
        info.scheduleErrorAtOffset(500, 1, 2)
        VideoPlayerManager.play(entity)
        run(3000)
        assertEquals(listOf("prepared", "start", "0/3000", "error what=1 extra=2"), heard)
    }
}
