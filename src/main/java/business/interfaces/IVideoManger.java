/*
 * Contract of the videoPlayer module: the play position, replay and Rtc pages opened from an
 * activity, history upload, and play info per video.
 */
package business.interfaces;

import android.app.Activity;

public interface IVideoManger {
    long getVideoProgress();

    void jumpReplayPage(Activity context);

    void jumpRtcPage(Activity context);

    void uploadVideoHistory(String videoId, String courseId, String lessonId, long unixTime, long playtime, long totalplays);

    Object getVideoPlayInfo(String videoId, String liveId);
}
