/*
 * Runs work on the main thread: synchronously, before returning, when the caller is already there;
 * otherwise queued on the main looper to run later.
 */
package component.toolkit.helper;

import android.os.Handler;
import android.os.Looper;

public class MainHandlerHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Runs the task at once on the main thread, else posts it there.
     */
    public static void runTaskOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
