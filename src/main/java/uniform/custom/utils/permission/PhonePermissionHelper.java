/*
 * Call-phone permission helper with the same flow as the camera helper. request calls onGranted at
 * once when CALL_PHONE is granted; otherwise checkCallPhonePermission records the denial and shows
 * a tip dialog that highlights the phone permission name. When the system request returns with
 * code 1024, each denied entry shows the rationale dialog and each granted entry calls onGranted.
 */
package uniform.custom.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import uniform.custom.R;

public class PhonePermissionHelper extends BasePermissionRequester {

    public PhonePermissionHelper(Activity activity) {
        super(activity);
    }

    @Override
    public void request() {
        if (checkCallPhonePermission()) {
            if (listener != null) {
                listener.onGranted();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1024) {
            final int length = grantResults.length;
            for (int i = 0; i < length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // Stops at the first entry the system will no longer prompt for. Other denials
                    // show the dialog and keep looping, and showRationaleDialog does not reopen a
                    // dialog that is already visible.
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

    public boolean checkCallPhonePermission() {
        boolean result = checkPermissions(Manifest.permission.CALL_PHONE);
        if (!result) {
            String tip = activity.getString(R.string.str_permission_tip);
            String[] keywords = new String[1];
            keywords[0] = activity.getString(R.string.str_phone_permission);
            showPermissionTip(tip, keywords);
            return result;
        }
        return result;
    }
}
