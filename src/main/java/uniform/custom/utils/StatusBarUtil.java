/*
 * Chooses status bar icon colour from the window's bar colour, and reads the bar's height.
 */
package uniform.custom.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Window;

import uniform.custom.statusbar.helper.StatusBarTintHelper;

public class StatusBarUtil {
    /**
     * Dark icons on a light status bar colour, light icons on a dark one.
     */
    public static void setStatusBarMode(Activity activity) {
        Window window = activity.getWindow();
        StatusBarTintHelper.setLightStatusBar(window,
                androidx.core.graphics.ColorUtils.calculateLuminance(window.getStatusBarColor()) > 0.5);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Zero when the framework has no such dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
