/*
 * Downloads and installs a hot-fix patch for the running app version. init stores the
 * ApplicationLike. checkHotfix parses the JSON config on the caller's thread, then downloads the
 * matching patch on a worker and passes the file to Tinker. init must be called before the worker
 * runs, because the worker reads the stored application from it.
 */
package zwwl.business.hotfix;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import component.net.util.OkHttpUtil;
import component.thread.ThreadTask;
import component.toolkit.utils.LogUtils;

import java.io.File;


import uniform.custom.constants.api.BaseApiConstant;

/**
 * Hot fixes: keeps the application that patches are installed into.
 */
public class HotfixManager {
    private static ApplicationLike applicationLike;

    public static void init(ApplicationLike appLike) {
        applicationLike = appLike;
    }

    /**
     * config (eduhd_android_hotfix) maps app version names to patch paths on the API host; the
     * patch listed for versionName is downloaded and handed to Tinker's installer.
     */
    public static void checkHotfix(String config, String versionName) {
        final String patchPath;
        try {
            // For example, the config {"2.3.0":"patch/a.apk"} with versionName "2.3.0" gives
            // "patch/a.apk". A versionName missing from the config gives null, and the method
            // stops at the empty check.
            patchPath = JSON.parseObject(config).getString(versionName);
        } catch (Exception e) {
            LogUtils.e("hotfix config unreadable: " + config);
            return;
        }
        if (TextUtils.isEmpty(patchPath)) {
            return;
        }
        ThreadTask.start().submit(new Runnable() {
            @Override
            public void run() {
                Application app = applicationLike.getApplication();
                // Every patch goes to the same cache file, so each download overwrites the
                // previous one.
                File file = new File(app.getCacheDir(), "hotfix_patch.apk");
                try {
                    OkHttpUtil.download(BaseApiConstant.BASEURL + patchPath, file);
                } catch (Exception e) {
                    LogUtils.e("hotfix download failed: " + e);
                    return;
                }
                // Reached only after a successful download. Tinker receives the file's path, not
                // the file itself.
                TinkerInstaller.onReceiveUpgradePatch(app, file.getAbsolutePath());
            }
        }).build().execute();
    }
}
