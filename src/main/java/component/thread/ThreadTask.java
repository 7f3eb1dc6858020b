/*
 * Builder for one task: submit sets the runnable, onMainThread picks the main thread, and execute
 * schedules it. Background work goes to a shared cached pool, which starts threads as needed and
 * reuses idle ones.
 */
package component.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one task runner: a task runs on a shared background pool, or on the main thread when
 * asked, at once or after a delay.
 */
public class ThreadTask {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private Runnable runnable;
    private boolean mainThread;

    public static ThreadTask start() {
        return new ThreadTask();
    }

    public ThreadTask submit(Runnable runnable) {
        this.runnable = runnable;
        return this;
    }

    public ThreadTask onMainThread() {
        mainThread = true;
        return this;
    }

    public ThreadTask build() {
        return this;
    }

    public void execute() {
        execute(0);
    }

    public void execute(long delayMillis) {
        // Nothing happens when submit was never called.
        if (runnable == null) {
            return;
        }
        if (mainThread) {
            MAIN.postDelayed(runnable, delayMillis);
        } else if (delayMillis <= 0) {
            POOL.execute(runnable);
        } else {
            // A delayed background task waits on the main handler and only then enters the pool,
            // so no pool thread sleeps through the delay; execute(500) starts it on a pool thread
            // about 500 ms later.
            MAIN.postDelayed(new Runnable() {
                @Override
                public void run() {
                    POOL.execute(runnable);
                }
            }, delayMillis);
        }
    }
}
