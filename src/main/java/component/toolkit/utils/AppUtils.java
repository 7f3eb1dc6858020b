/*
 * Reads this package's version name and code through the PackageManager of the Application held by
 * App.
 */
package component.toolkit.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {

    private static PackageInfo packageInfo() throws PackageManager.NameNotFoundException {
        return App.getInstance().app.getPackageManager()
                .getPackageInfo(App.getInstance().app.getPackageName(), 0);
    }

    /**
     * The manifest's versionName, or "" when it cannot be read.
     */
    public static String getAppVersionName() {
        try {
            String name = packageInfo().versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getAppVersionCode() {
        try {
            // Returns 0 when the package info cannot be read, so a caller comparing versions sees
            // the lowest possible code.
            return packageInfo().versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
