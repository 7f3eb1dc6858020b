/*
 * Reposts one Runnable on a main-looper Handler, measuring time left against elapsedRealtime.
 */
package uniform.custom.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down on the main thread: onTick at start and every interval, onFinish when the time is
 * up. cancel stops both.
 */
public abstract class CountdownTimer {
    private final long millisInFuture;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = stopTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                onFinish();
            } else {
                onTick(left);
                // The last delay shrinks to what is left: 2500 ms at a 1000 ms interval ticks with
                // 2500, 1500 and 500 ms left, then finishes.
                handler.postDelayed(this, Math.min(left, interval));
            }
        }
    };

    public CountdownTimer(long millisInFuture, long interval) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
    }

    public CountdownTimer start() {
        handler.removeCallbacks(tick);
        stopTime = SystemClock.elapsedRealtime() + millisInFuture;
        // The first callback runs on the calling thread; call start on the main thread to keep all
        // callbacks there. A zero duration finishes at once.
        tick.run();
        return this;
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
