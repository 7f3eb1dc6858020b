/*
 * One static timestamp serves all callers, so any accepted tap blocks all others briefly.
 */
package uniform.custom.utils;

import android.os.SystemClock;

/**
 * Guards against repeated taps: a call within the interval of the previous accepted call is fast.
 */
public class ClickUtils {
    private static long lastClickTime;

    public static boolean isFastClick() {
        return isFastClick(500);
    }

    public static synchronized boolean isFastClick(long intervalMs) {
        long now = SystemClock.uptimeMillis();
        // Rejected calls keep the old time: calls at 1000, 1300 and 1600 ms give false, true,
        // false.
        if (lastClickTime != 0 && now - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
