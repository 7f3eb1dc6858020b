/*
 * Toast helper that builds and shows every toast on the UI thread through MainHandlerHelper, so it
 * can be called from any thread. lastToast remembers the most recent toast weakly, and each new
 * toast cancels it first, so rapid calls replace the visible toast instead of queueing. Every
 * toast is passed to SafeToastUtil.hook before it is shown.
 */
package uniform.custom.utils;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import component.toolkit.helper.MainHandlerHelper;
import component.toolkit.utils.App;
import component.toolkit.utils.DensityUtils;
import component.toolkit.utils.SafeToastUtil;

import java.lang.ref.WeakReference;

import uniform.custom.R;

public class ToastUtils2 {
    /**
     * Held weakly so a finished toast can be collected; a cleared referent simply skips the
     * cancel.
     */
    private static WeakReference<Toast> lastToast;

    public static void showTextRes(int strRes) {
        // The string is resolved on the calling thread; only the display is posted.
        String toastText = App.getInstance().app.getString(strRes);
        showText(toastText);
    }

    public static void showText(final String toast) {
        MainHandlerHelper.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                LayoutInflater inflater = LayoutInflater.from(App.getInstance().app);
                View contentView = inflater.inflate(R.layout.layout_playview_toast, null);
                // The layout's root must be a TextView, otherwise this cast throws.
                TextView tv = (TextView) contentView;
                tv.setText(toast);
                tv.setLineSpacing(DensityUtils.dp2px(6), 1.0f);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // Shown centered with the long duration; showCustomView then posts its own UI
                // task.
                showCustomView(contentView, Gravity.CENTER, false);
            }
        });

    }

    public static void showTextWithDuration(final String toast, final boolean shortDuration) {
        MainHandlerHelper.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (lastToast != null && lastToast.get() != null) {
                    lastToast.get().cancel();
                    lastToast = null;
                }
                Toast toastView = Toast.makeText(App.getInstance().app, toast, shortDuration ? Toast.LENGTH_SHORT
                        : Toast.LENGTH_LONG);
                SafeToastUtil.hook(toastView);
                lastToast = new WeakReference<>(toastView);
                toastView.show();

            }
        });

    }

    public static void showCustomView(final View view, final int gravity, final boolean shortDuration) {
        MainHandlerHelper.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (lastToast != null && lastToast.get() != null) {
                    lastToast.get().cancel();
                    lastToast = null;
                }
                Toast toastView = new Toast(App.getInstance().app);
                SafeToastUtil.hook(toastView);
                toastView.setDuration(shortDuration ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
                toastView.setView(view);
                lastToast = new WeakReference<>(toastView);
                // Offset is 0 on the x axis and 20dp on the y axis from the given gravity.
                toastView.setGravity(gravity, 0, DensityUtils.dp2px(20));
                toastView.show();
            }
        });

    }
}
