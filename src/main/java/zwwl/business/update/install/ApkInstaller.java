/*
 * Builds intents that open the system installer on an APK file or bring the app back to its
 * launcher screen. They are either wrapped in a PendingIntent or, for installApk, started directly
 * from a background task. Both install paths use the same Android 7.0 split between a FileProvider
 * content uri and a file uri.
 */
package zwwl.business.update.install;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import component.thread.ThreadTask;
import component.toolkit.utils.App;

import java.io.File;

public class ApkInstaller {

    public static PendingIntent buildInstallIntent(String file, int requestCode) {

        Intent intent = new Intent(Intent.ACTION_VIEW);

        File apkFile = new File(file);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // From Android 7.0, a file uri passed to another app throws FileUriExposedException,
            // so a content uri with a read grant is used; the authority must match a provider
            // declared in the manifest.
            intent.setDataAndType(FileProvider.getUriForFile(App.getInstance().app, "com.example.edu.fileprovider", apkFile), "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // With flags 0, an existing PendingIntent that matches this request code and intent is
        // returned unchanged.
        return PendingIntent.getActivity(App.getInstance().app, requestCode, intent, 0);
    }

    public static PendingIntent buildLaunchIntent(int requestCode) {

        PackageManager packageManager = App.getInstance().app.getPackageManager();

        Intent intent = packageManager.getLaunchIntentForPackage(App.getInstance().app.getPackageName());

        intent.setAction(Intent.ACTION_VIEW);
        // CLEAR_TOP with SINGLE_TOP clears activities above an existing launcher activity and
        // reuses it instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent with this intent's
        // extras.
        return PendingIntent.getActivity(App.getInstance().app, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 安装Apk
     */
    public static void installApk(final Context context, final File file) {
        ThreadTask.start().submit(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(FileProvider.getUriForFile(context, "com.example.edu.fileprovider", file), "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }

                // NEW_TASK lets startActivity work when context is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }).build().execute();

    }
}
