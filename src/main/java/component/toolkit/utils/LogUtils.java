/*
 * Thin wrapper over android.util.Log under the tag zwwl, with a global threshold that
 * DebugToolManager sets.
 */
package component.toolkit.utils;

import android.util.Log;

/**
 * Log output filtered by LEVEL (android.util.Log priorities: a message is printed when its
 * priority is at least LEVEL; Log.ERROR keeps errors only).
 */
public class LogUtils {
    private static final String TAG = "zwwl";
    public static boolean FILEABLE = false;
    public static int LEVEL = Log.VERBOSE;

    public static void d(String msg) {
        if (LEVEL <= Log.DEBUG) {
            // String.valueOf turns a null message into the text null.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (LEVEL <= Log.ERROR) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
