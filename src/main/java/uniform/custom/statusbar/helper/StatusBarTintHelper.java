/*
 * Turns dark status bar icons on or off for a window.
 */
package uniform.custom.statusbar.helper;

import android.view.View;
import android.view.Window;

public class StatusBarTintHelper {
    /**
     * Light mode draws dark status bar icons, for light status bar colours.
     */
    public static void setLightStatusBar(Window window, boolean light) {
        View decor = window.getDecorView();
        // Starting from the current flags keeps other system UI flags, such as a fullscreen flag,
        // as they were.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
