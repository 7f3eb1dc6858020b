/*
 * Sets LogUtils.LEVEL from the debug flag; the application argument is not read.
 */
package component.toolkit.utils.debugtool;

import android.app.Application;
import android.util.Log;

import component.toolkit.utils.LogUtils;

/**
 * Debug switch: with debug off only errors are logged.
 */
public class DebugToolManager {
    public static void initialize(Application application, boolean isDebug) {
        LogUtils.LEVEL = isDebug ? Log.VERBOSE : Log.ERROR;
    }
}
