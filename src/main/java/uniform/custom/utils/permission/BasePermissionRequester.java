/*
 * Shared base for permission helpers. checkPermissions records which requested permissions are not
 * granted, and showPermissionTip shows a bottom tip dialog whose confirm button asks the system
 * for exactly those. The subclass's onRequestPermissionsResult, filtered on request code 1024,
 * decides whether to show the rationale dialog that leads to app settings. canRequest keeps the
 * tip dialog from reopening until the user acts on a dialog. Both dialogs are built lazily,
 * reused, and released by dismissDialogs, which BaseAppCompatActivity calls on its presenter in
 * onDestroy.
 */
package uniform.custom.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import uniform.custom.R;
import uniform.custom.widget.BaseDialogBuilder;
import uniform.custom.widget.CustomBaseDialog;
import uniform.custom.widget.DialogFactory;

public abstract class BasePermissionRequester implements PermissionRequester {
    /**
     * Cleared when the tip dialog is shown; set again by the tip's confirm button or by either
     * rationale button.
     */
    public boolean canRequest = true;
    protected Activity activity;
    protected PermissionListener listener;
    /**
     * Refilled by each non-empty checkPermissions call and read when the tip's confirm button is
     * pressed, so a later check changes what that button requests.
     */
    protected ArrayList<String> deniedPermissions = new ArrayList<>();
    private CustomBaseDialog rationaleDialog;
    private BaseDialogBuilder<BaseDialogBuilder> tipDialog;

    public BasePermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public void setListener(PermissionListener listener) {
        this.listener = listener;
    }

    /**
     * Built once by createRationaleDialog, which subclasses may override, and not reshown while
     * already visible, so repeated calls from a results loop show it only once.
     */
    public void showRationaleDialog() {
        if (rationaleDialog == null) {
            rationaleDialog = createRationaleDialog();
        }
        if (activity != null && !activity.isFinishing() && !rationaleDialog.isShowing()) {
            rationaleDialog.setLocation(Gravity.BOTTOM);
            rationaleDialog.show();
        }
    }

    protected CustomBaseDialog createRationaleDialog() {
        CustomBaseDialog dialog = DialogFactory.createBase(activity);
        dialog.setContentText(
                activity.getString(R.string.custom_dialog_require_sd_permission))
                .setNegativeText(activity.getString(R.string.custom_dialog_no_setting))
                .setPositiveText(activity.getString(R.string.custom_dialog_go_to_setting))
                .setBackCancelable(false)
                .setCanceledOnOutside(false)
                .setOnDialogClickListener(new CustomBaseDialog.OnDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        openAppSettings(activity);
                        canRequest = true;
                    }

                    @Override
                    public void onNegativeClick() {
                        canRequest = true;
                        if (listener != null) {
                            listener.onDenied();
                        }
                    }
                });
        return dialog;
    }

    /**
     * Returns true when every listed permission is granted. Example: with CAMERA granted and
     * CALL_PHONE not, deniedPermissions becomes [CALL_PHONE] and the result is false. A null or
     * empty argument returns true and leaves the previous denied list untouched.
     */
    public boolean checkPermissions(String... permissions) {
        boolean result = true;
        if (permissions != null && permissions.length > 0) {
            final int length = permissions.length;
            deniedPermissions.clear();
            for (int i = 0; i < length; i++) {
                String permission = permissions[i];
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                    result = false;
                }
            }
        }
        return result;
    }

    public void showPermissionTip(String tip, String... keywords) {
        // There is nothing to ask for when the last check found every permission granted.
        if (activity == null || activity.isFinishing() || deniedPermissions.isEmpty()) {
            return;
        }
        if (!canRequest) {
            return;
        }
        canRequest = false;
        // The dialog keeps the tip and keywords from its first creation; different text only takes
        // effect after dismissDialogs clears it.
        if (tipDialog == null) {
            tipDialog = createPermissionTipDialog(tip, keywords);
        }
        if (activity != null && !activity.isFinishing() && !tipDialog.isShowing()) {
            tipDialog.setLocation(Gravity.BOTTOM);
            tipDialog.show();
        }
    }


    private BaseDialogBuilder<BaseDialogBuilder> createPermissionTipDialog(String tip, String[] keywords) {
        if (activity == null) {
            return null;
        }
        if (TextUtils.isEmpty(tip)) {
            tip = activity.getString(R.string.custom_dialog_permission_tip);
        }

        if (keywords == null || keywords.length == 0) {
            keywords = new String[]{activity.getString(R.string.custom_dialog_save_permission)};
        }

        // 提示文字中的关键词高亮显示
        SpannableString spannableString = new SpannableString(tip);
        // Only the first occurrence of each keyword is coloured. Example: the tip "Allow camera
        // access" with the keyword "camera" gives start 6 and end 12.
        for (String keyword : keywords) {
            if (TextUtils.isEmpty(keyword)) {
                continue;
            }
            int start = tip.indexOf(keyword);
            if (start >= 0) {
                int end = start + keyword.length();
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff6e07"));
                spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        BaseDialogBuilder builder = DialogFactory.createExtra(activity);
        builder.setContentLayout(R.layout.dialog_confirm_permission)
                .setText(R.id.dialog_permission_tv_content, spannableString)
                .setBackCancelable(false)
                .setOutsideCancelable(false)
                .setOnClick(R.id.dialog_permission_tv_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        canRequest = true;
                        // With nothing left to request, the dialogs are closed. Otherwise the
                        // request uses code 1024, which the helpers' onRequestPermissionsResult
                        // filters on.
                        String[] permissions = new String[deniedPermissions.size()];
                        if (permissions.length == 0) {
                            dismissDialogs();
                        } else {
                            ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(permissions), 1024);
                        }
                    }
                });
        return builder;
    }

    // 打开App设置界面
    public void openAppSettings(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            // NEW_TASK allows starting from a non-activity context, and the package URI selects
            // this app's details page.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            context.startActivity(intent);
        }
    }

    public void dismissDialogs() {
        if (rationaleDialog == null && tipDialog == null) {
            return;
        }
        // Both references are cleared so the next show rebuilds its dialog. If dismiss throws, the
        // exception is printed and the references are kept.
        try {
            if (rationaleDialog != null && rationaleDialog.isShowing()) {
                rationaleDialog.dismiss();
            }
            if (tipDialog != null && tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
            rationaleDialog = null;
            tipDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
