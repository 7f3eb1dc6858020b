/*
 * Stand-in for the statistics SDK (an analytics service, not rebuilt here): each event is logged.
 */
package component.mtj;

import android.content.Context;
import android.util.Log;

public class MtjAnalytics {
    private static final String TAG = "MtjAnalytics";
    private static String userId = "";
    private static String channel = "";

    public static void setUserId(String id) {
        userId = id;
    }

    public static void init(Context context, String channelId) {
        channel = channelId;
    }

    public static void start(Context context) {
        Log.i(TAG, "start channel=" + channel + " user=" + userId);
    }

    public static void trackEvent(Context context, String eventId, String label) {
        Log.i(TAG, "event " + eventId + " " + label);
    }

    public static void report(Context context, String eventId, String label) {
        trackEvent(context, eventId, label);
    }
}
