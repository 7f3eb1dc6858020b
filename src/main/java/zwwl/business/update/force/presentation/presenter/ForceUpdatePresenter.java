/*
 * A single shared presenter that checks for app updates. checkUpdate compares the config's version
 * with the installed one and tells the callback whether there is an update and whether it is
 * forced. When there is an update, it shows an ExitDialog on the current activity. Confirming
 * starts a download of the apk from the API host on a worker thread, and the downloaded file is
 * handed to ApkInstaller. The dialog is only offered when an activity is in front, but the
 * callback is told in every case.
 */
package zwwl.business.update.force.presentation.presenter;

import android.app.Activity;
import android.app.Application;

import business.interfaces.IAppUpdateManager;

import component.net.util.OkHttpUtil;
import component.thread.ThreadTask;
import component.toolkit.utils.App;
import component.toolkit.utils.AppUtils;
import component.toolkit.utils.LogUtils;
import component.toolkit.utils.ToastUtils;

import java.io.File;


import uniform.custom.constants.api.BaseApiConstant;
import uniform.custom.lifecycle.ActivityTracker;
import uniform.custom.widget.ExitDialog;

import zwwl.business.update.force.data.model.XPageUpdateEntity;
import zwwl.business.update.install.ApkInstaller;

/**
 * Compares the update config with the app's version and tells the caller; a newer version is
 * offered on the current screen, downloaded from the API host and handed to the installer.
 */
public class ForceUpdatePresenter {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ForceUpdatePresenter INSTANCE = new ForceUpdatePresenter();

    public static ForceUpdatePresenter getInstance() {
        return INSTANCE;
    }

    public void checkUpdate(XPageUpdateEntity entity, IAppUpdateManager.UpdateManagerCallBack callBack) {
        // If the config says "2.1.0" and the app is "2.0.5", the comparison gives 1, so hasUpdate
        // is true.
        boolean hasUpdate = compareVersion(entity.getVersion_name(), AppUtils.getAppVersionName()) > 0;
        // force counts only when there really is a newer version, so a forced flag for an older or
        // equal version is ignored.
        boolean isForce = hasUpdate && entity.getForce();
        if (callBack != null) {
            // The callback runs before any dialog appears, and a null callback is simply skipped.
            callBack.updateCallBack(hasUpdate, isForce);
        }
        if (hasUpdate) {
            offerDownload(entity, isForce);
        }
    }

    /**
     * Compares dotted version names part by part as numbers ("1.10" is above "1.9"); a missing or
     * non-numeric part counts as 0.
     */
    public static int compareVersion(String a, String b) {
        // String.valueOf turns a null name into "null". That part isn't numeric, so a null version
        // compares as 0.
        String[] x = String.valueOf(a).split("\\.");
        // split takes a regex, so the dot is escaped. An unescaped "." would match every
        // character.
        String[] y = String.valueOf(b).split("\\.");
        // "1.10" against "1.9": part 0 is 1 on both sides, then part 1 gives 10 against 9, so the
        // result is positive. "2.0" against "2" runs two rounds, and the missing part reads as 0,
        // so the result is 0.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(part(x, i), part(y, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return Integer.parseInt(parts[i].trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A forced update has no cancel button and can't be dismissed. */
    private void offerDownload(final XPageUpdateEntity entity, boolean isForce) {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        // With no activity in front, nothing is offered, although the callback has already been
        // told.
        if (activity == null) {
            return;
        }
        ExitDialog dialog = new ExitDialog(activity);
        dialog.setContentText("发现新版本 V" + entity.getVersion_name()
                + (entity.getDesc() == null ? "" : "\n" + entity.getDesc()));
        dialog.setCancelText("以后再说");
        dialog.setConfirmText("立即更新");
        dialog.setSingleButton(isForce);
        // For a forced update, neither an outside tap nor the back key closes the dialog.
        dialog.setOutsideCancelable(!isForce);
        dialog.setCancelable(!isForce);
        dialog.setOnItemClickListener(new ExitDialog.OnItemClickListener() {
            @Override
            public void onConfirm() {
                // apk_url is a path, appended to the API base URL in download.
                download(entity.getApk_url());
            }

            @Override
            public void onCancel(boolean dismissed) {
            }
        });
        dialog.show();
    }

    private void download(final String apkPath) {
        ToastUtils.showToast("正在下载新版本");
        ThreadTask.start().submit(new Runnable() {
            @Override
            public void run() {
                // The worker uses the application context, not the activity that showed the
                // dialog, so the download doesn't depend on that activity staying open.
                Application app = App.getInstance().app;
                // The same file is used every time, so each download replaces the earlier apk.
                File file = new File(app.getCacheDir(), "update.apk");
                try {
                    OkHttpUtil.download(BaseApiConstant.BASEURL + apkPath, file);
                } catch (Exception e) {
                    LogUtils.e("update download failed: " + e);
                    ToastUtils.showToast("下载失败，请稍后重试");
                    return;
                }
                // Reached only after a successful download.
                ApkInstaller.installApk(app, file);
            }
        }).build().execute();
    }
}
