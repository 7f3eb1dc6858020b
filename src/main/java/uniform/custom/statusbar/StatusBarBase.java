/*
 * Status bar base that first clears light status bar mode, then packs the status bar colour, tint
 * colour and height into a StatusBarConfig and hands it to the listener's onStatusBarReady. With a
 * null listener, nothing happens beyond the light-mode reset.
 */
package uniform.custom.statusbar;

import android.app.Activity;

import uniform.custom.statusbar.helper.StatusBarTintHelper;
import uniform.custom.utils.StatusBarUtil;

public abstract class StatusBarBase implements StatusBar {
    @Override
    public void apply(Activity activity, StatusBarListener listener) {
        StatusBarTintHelper.setLightStatusBar(activity.getWindow(), false);
        applyStatusBar(activity, getStatusBarColor(activity.getWindow()), listener);
    }

    protected void applyStatusBar(Activity activity, int statusBarColor, StatusBarListener listener) {
        if (listener != null) {
            StatusBarConfig config = new StatusBarConfig();
            config.setStatusBarColor(getStatusBarColor(activity.getWindow()));
            config.setTintColor(getTintColor(activity.getWindow()));
            config.setHeight(StatusBarUtil.getStatusBarHeight(activity));
            listener.onStatusBarReady(config);
        }
    }
}
