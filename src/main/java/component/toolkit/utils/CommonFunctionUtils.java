package component.toolkit.utils;

import android.os.SystemClock;

/**
 * Guards against repeated taps: a call within the interval of the previous accepted call is fast.
 */
public class CommonFunctionUtils {
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(500);
    }

    public static synchronized boolean isFastDoubleClick(long intervalMs) {
        long now = SystemClock.uptimeMillis();
        if (lastClickTime != 0 && now - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
