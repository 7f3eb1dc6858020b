/*
 * Camera permission helper. request reports onGranted at once if CAMERA is already granted;
 * otherwise checkCameraPermission records the denial and shows the camera tip dialog, whose
 * confirm button starts the system request. The result arrives in onRequestPermissionsResult,
 * where a denial opens the rationale dialog and a grant calls onGranted.
 */
package uniform.custom.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import uniform.custom.R;

public class CameraPermissionHelper extends BasePermissionRequester {

    public CameraPermissionHelper(Activity activity) {
        super(activity);
    }

    @Override
    public void request() {
        if (checkCameraPermission()) {
            if (listener != null) {
                listener.onGranted();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denied entry shows the rationale dialog either way, and when the system will no longer
        // show its own prompt, the loop also stops. An empty result array, as when the request is
        // interrupted, calls no listener.
        if (requestCode == 1024) {
            final int length = grantResults.length;
            for (int i = 0; i < length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (permissions.length > i && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        showRationaleDialog();
                        return;
                    } else {
                        showRationaleDialog();
                    }
                } else {
                    if (listener != null) {
                        listener.onGranted();
                    }
                }
            }
        }
    }

    public boolean checkCameraPermission() {
        boolean result = checkPermissions(Manifest.permission.CAMERA);
        if (!result) {
            String tip = activity.getString(R.string.str_camera_permission_tip);
            String[] keywords = new String[1];
            keywords[0] = activity.getString(R.string.str_camera_permission);
            showPermissionTip(tip, keywords);
            return result;
        }
        return result;
    }
}
