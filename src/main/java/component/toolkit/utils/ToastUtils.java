/*
 * Shows a short toast from any thread: creating and showing it are moved to the main thread, and
 * the toast is hooked before it is shown.
 */
package component.toolkit.utils;

import android.content.Context;
import android.widget.Toast;

import component.toolkit.helper.MainHandlerHelper;

public class ToastUtils {

    public static void showToast(String msg) {
        showToast(App.getInstance().app, msg);
    }

    public static void showToast(final Context context, final String msg) {
        MainHandlerHelper.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The application context keeps the toast from holding an activity.
                Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
                SafeToastUtil.hook(toast);
                toast.show();
            }
        });
    }
}
