/*
 * Storage permission helper whose host activity must implement RetryCallback, because the
 * constructor casts it. request treats only missing storage as blocking: missing storage plus
 * phone-state shows the tip dialog, missing storage alone shows the rationale dialog, and anything
 * else reports onGranted. The system result is reduced to a single onGranted or onDenied, unless
 * WRITE_EXTERNAL_STORAGE was permanently denied, in which case only the rationale dialog appears.
 * That dialog's buttons either ask the activity to retry or end the process.
 */
package uniform.custom.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;

import androidx.core.app.ActivityCompat;

import uniform.custom.R;
import uniform.custom.utils.PermissionUtils;
import uniform.custom.widget.CustomBaseDialog;
import uniform.custom.widget.DialogFactory;

public class StoragePermissionHelper extends BasePermissionRequester {
    /**
     * Reset to true at the start of each result and cleared by any denied entry that does not end
     * the loop.
     */
    private boolean storageGranted = true;
    private RetryCallback retryCallback;

    public StoragePermissionHelper(Activity activity) {
        super(activity);
        retryCallback = (RetryCallback) activity;
    }

    @Override
    public void request() {
        if (checkStorageAndPhonePermissions()) {
            if (listener != null) {
                listener.onGranted();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1024) {
            storageGranted = true;
            final int length = grantResults.length;
            for (int i = 0; i < length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // Example: READ granted, WRITE denied with the system prompt still available,
                    // and READ_PHONE_STATE granted leaves storageGranted false and calls onDenied
                    // once. A permanently denied READ_EXTERNAL_STORAGE or phone-state permission
                    // also only clears the flag.
                    if (permissions.length > i
                            && permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        showRationaleDialog();
                        return;
                    } else {
                        storageGranted = false;
                    }
                }
            }
            if (storageGranted) {
                if (listener != null) {
                    listener.onGranted();
                }
            } else {
                if (listener != null) {
                    listener.onDenied();
                }
            }
        }
    }

    /**
     * Replaces the base dialog. The positive button hands control to the host activity's onRetry
     * instead of opening settings, and the negative button kills this process, so no onDenied is
     * reported.
     */
    @Override
    protected CustomBaseDialog createRationaleDialog() {
        CustomBaseDialog dialog = DialogFactory.createBase(activity);
        dialog.setContentText(
                activity.getString(R.string.custom_dialog_require_sd_permission))
                .setNegativeText(activity.getString(R.string.custom_dialog_no_setting_exit))
                .setPositiveText(activity.getString(R.string.custom_dialog_go_to_setting))
                .setBackCancelable(false)
                .setCanceledOnOutside(false)
                .setOnDialogClickListener(new CustomBaseDialog.OnDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        retryCallback.onRetry();
                        canRequest = true;
                    }

                    @Override
                    public void onNegativeClick() {
                        Process.killProcess(Process.myPid());
                        System.exit(0);
                    }
                });
        return dialog;
    }

    public boolean checkStoragePermission() {
        boolean result = checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!result) {
            // Unlike the other checks, a denial here goes straight to the rationale dialog without
            // the tip dialog.
            showRationaleDialog();
            return result;
        }
        return result;
    }

    public boolean checkStorageAndPhonePermissions() {
        // PermissionUtils.checkPermissions 返回 true 表示仍有权限未授予
        boolean storageDenied = PermissionUtils.getInstance().checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String readPerm = Manifest.permission.READ_PHONE_STATE;
        boolean phoneDenied = PermissionUtils.getInstance().checkPermissions(readPerm);
        // A missing phone-state permission on its own falls through to true, so request reports
        // onGranted.
        if (phoneDenied && storageDenied) {
            String tip = activity.getString(R.string.custom_dialog_save_permission_tip);
            String keyword1 = activity.getString(R.string.custom_dialog_save_permission);
            String keyword2 = activity.getString(R.string.custom_dialog_device_permission);
            // Refills deniedPermissions with whichever of the three are still missing, so the
            // tip's confirm button asks only for those.
            checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, readPerm);
            showPermissionTip(tip, keyword1, keyword2);
            return false;
        }
        if (storageDenied) {
            // Narrows deniedPermissions to the storage pair, although this path shows the
            // rationale dialog rather than the tip.
            checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            showRationaleDialog();
            return false;
        }
        return true;
    }
}
