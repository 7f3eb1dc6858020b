/*
 * Plain holder of a status bar's colour, tint colour and height; each value is an int set on its
 * own.
 */
package uniform.custom.statusbar;

/**
 * What StatusBarBase found for an activity's status bar.
 */
public class StatusBarConfig {
    private int statusBarColor;
    private int tintColor;
    private int height;

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
