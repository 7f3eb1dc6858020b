/*
 * Singleton that checks runtime permissions against the application context.
 */
package uniform.custom.utils;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import component.toolkit.utils.App;

public class PermissionUtils {
    private static final PermissionUtils INSTANCE = new PermissionUtils();

    public static PermissionUtils getInstance() {
        return INSTANCE;
    }

    /**
     * True while any of the permissions is not granted to the app.
     */
    public boolean checkPermissions(String... permissions) {
        // Stops at the first missing one; an empty list has nothing missing and gives false.
        for (String permission : permissions) {
            // Example: with CAMERA denied, checkPermissions(CAMERA) returns true.
            if (ContextCompat.checkSelfPermission(App.getInstance().app, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
