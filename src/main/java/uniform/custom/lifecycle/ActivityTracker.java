/*
 * Singleton that keeps the last set activity through a weak reference.
 */
package uniform.custom.lifecycle;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The activity last resumed, held weakly.
 */
public class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();
    private WeakReference<Activity> current;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void setCurrentActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public Activity getCurrentActivity() {
        // Null before any set, after a set with null, or once the activity is collected.
        return current == null ? null : current.get();
    }
}
