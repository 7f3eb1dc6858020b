/*
 * Holds one activity, a listener and a lazily registered result launcher; isGranted checks both
 * storage permissions and, when one is missing, launches the system request whose answer goes to
 * the listener later.
 */
package uniform.custom.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

/**
 * Checks the storage permissions that reading and sending files need; when they are missing it asks
 * for them and tells the listener the answer.
 */
public class PermissionChecker {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Activity activity;
    /**
     * Read when the answer arrives, so the listener set last before then is the one called.
     */
    private PermissionListener listener;
    private ActivityResultLauncher<String[]> launcher;

    public PermissionChecker(Activity activity) {
        this.activity = activity;
    }

    public void setPermissionListener(PermissionListener listener) {
        this.listener = listener;
    }

    /**
     * True when all are granted; else the request starts and false is returned.
     */
    public boolean isGranted() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // The answer comes later through the listener, not through this return value.
                request();
                return false;
            }
        }
        return true;
    }

    private void request() {
        if (launcher == null) {
            // Registered once per checker under a fixed key; the activity must be a
            // ComponentActivity or the cast throws.
            launcher = ((ComponentActivity) activity).getActivityResultRegistry().register("permission_checker",
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        if (listener == null) {
                            return;
                        }
                        // An empty result counts as denied, as does any single refusal.
                        if (result.isEmpty() || result.containsValue(false)) {
                            listener.onDenied();
                        } else {
                            listener.onGranted();
                        }
                    });
        }
        launcher.launch(PERMISSIONS);
    }
}
