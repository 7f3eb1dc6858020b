package component.toolkit.utils.debugtool;

import android.app.Application;
import android.util.Log;

import component.toolkit.utils.LogUtils;

/**
 * Debug switch: with debug off only errors are logged.
 */
public class DebugToolManager {
    private static boolean debug;

    public static void initialize(Application application, boolean isDebug) {
        debug = isDebug;
        LogUtils.LEVEL = isDebug ? Log.VERBOSE : Log.ERROR;
    }

    public static boolean isDebug() {
        return debug;
    }
}
