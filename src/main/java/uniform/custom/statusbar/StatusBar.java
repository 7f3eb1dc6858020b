/*
 * Contract for setting up an activity's status bar and reading a window's status bar and tint
 * colours.
 */
package uniform.custom.statusbar;

import android.app.Activity;
import android.view.Window;

/**
 * Sets up an activity's status bar and reports the result to a listener.
 */
public interface StatusBar {
    void apply(Activity activity, StatusBarListener listener);

    int getStatusBarColor(Window window);

    int getTintColor(Window window);
}
