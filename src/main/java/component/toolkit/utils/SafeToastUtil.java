/*
 * Called on each toast before it is shown. It reaches the toast's private mTN object and replaces
 * its mHandler with a handler on the same looper that forwards each message and swallows
 * BadTokenException.
 */
package component.toolkit.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * On Android 7.1 a toast whose window token is gone throws BadTokenException from the toast's own
 * handler; this wraps that handler so the exception is dropped. Other versions need nothing.
 */
public class SafeToastUtil {

    public static void hook(Toast toast) {
        if (toast == null || Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            return;
        }
        // Any reflection failure, as on a system where these fields differ, leaves the toast
        // unchanged.
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            // The original handler is kept and still does the work; the wrapper only adds the
            // catch.
            final Handler origin = (Handler) handlerField.get(tn);
            handlerField.set(tn, new Handler(origin.getLooper()) {
                @Override
                public void dispatchMessage(Message msg) {
                    try {
                        origin.handleMessage(msg);
                    } catch (WindowManager.BadTokenException ignored) {
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }
}
