package com.component.videoplayer.videoData

/** A video to play: its address. */
data class VideoEntity(val url: String)
