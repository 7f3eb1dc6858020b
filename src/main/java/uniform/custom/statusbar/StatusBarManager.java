/*
 * Singleton that forwards apply to one StatusBarBase instance made with the manager, whose colour
 * getters read from the window.
 */
package uniform.custom.statusbar;

import android.app.Activity;
import android.view.Window;

/**
 * Entry point of the status bar setup; the activity itself is the usual listener.
 */
public class StatusBarManager {
    private static final StatusBarManager INSTANCE = new StatusBarManager();

    /**
     * Created once per manager, and there is one manager, so all calls share it.
     */
    private final StatusBar statusBar = new StatusBarBase() {
        @Override
        public int getStatusBarColor(Window window) {
            return window.getStatusBarColor();
        }

        @Override
        public int getTintColor(Window window) {
            return window.getStatusBarColor();
        }
    };

    public static StatusBarManager getInstance() {
        return INSTANCE;
    }

    public void apply(Activity activity, StatusBarListener listener) {
        statusBar.apply(activity, listener);
    }
}
