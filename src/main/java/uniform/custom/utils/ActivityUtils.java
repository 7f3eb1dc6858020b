/*
 * Lifecycle cleanup helpers: one clears the tracked current activity when it is destroyed, the
 * other detaches input method references to a context's views.
 */
package uniform.custom.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

import uniform.custom.lifecycle.ActivityTracker;

public class ActivityUtils {
    /**
     * Drops a destroyed activity from the tracker, so it is no longer the current one.
     */
    public static void removeActivity(Activity activity) {
        // Compared by identity, so an activity resumed after this one stays tracked.
        if (ActivityTracker.getInstance().getCurrentActivity() == activity) {
            ActivityTracker.getInstance().setCurrentActivity(null);
        }
    }

    /**
     * Clears the input method manager's references to views of the context's window, which
     * otherwise keep a destroyed activity alive.
     */
    public static void fixInputMemoryLeak(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Each name is tried on its own, so one missing field does not skip the others.
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(imm);
                // Only views of this context are cleared; references to views of other live
                // windows are left alone.
                if (view instanceof View && ((View) view).getContext() == context) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
                // The field is absent or hidden on this Android version.
            }
        }
    }
}
