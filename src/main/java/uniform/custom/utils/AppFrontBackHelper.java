/*
 * Counts started activities in one field shared by the callbacks of one registration; crossing 0
 * to 1 or 1 to 0 fires the listener.
 */
package uniform.custom.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app comes to the front (first activity started) and goes to the back (last
 * activity stopped).
 */
public class AppFrontBackHelper {
    private int started;

    public void register(Application application, final OnAppStatusListener listener) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Post-increment compares the old count: A starting gives 0 to 1 and onForeground;
                // B starting gives 1 to 2 and nothing.
                if (started++ == 0) {
                    listener.onForeground();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Android starts the next activity before stopping the previous one, so switching
                // screens never drops the count to 0; only the last stop does.
                if (--started == 0) {
                    listener.onBackground();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public interface OnAppStatusListener {
        void onForeground();

        void onBackground();
    }
}
