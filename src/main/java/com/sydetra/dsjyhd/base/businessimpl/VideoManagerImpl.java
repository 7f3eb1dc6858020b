/*
 * Video business entry point in which getVideoProgress returns the current progress held by the
 * VideoPlayerManager singleton.
 */
package com.sydetra.dsjyhd.base.businessimpl;

import android.app.Activity;

import business.interfaces.IVideoManger;

import com.component.videoplayer.manager.VideoPlayerManager;

public class VideoManagerImpl implements
        IVideoManger{
    @Override
    public long getVideoProgress() {
        return VideoPlayerManager.INSTANCE.getProgress();
    }

    @Override
    public void jumpReplayPage(Activity context) {

    }

    @Override
    public void jumpRtcPage(Activity context) {

    }

    @Override
    public void uploadVideoHistory(String videoId, String courseId, String lessonId, long unixTime, long playtime, long totalplays) {
    }

    /**
     * Callers receive null for every videoId and liveId pair.
     */
    @Override
    public Object getVideoPlayInfo(String videoId, String liveId) {
        return null;
    }
}
