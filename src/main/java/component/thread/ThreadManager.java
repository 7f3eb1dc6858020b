package component.thread;

import android.content.Context;

public class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();

    public static void init(Context context) {
    }

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public Job post(Runnable runnable) {
        return new Job(ThreadTask.start().submit(runnable));
    }

    /**
     * A posted task, run by start().
     */
    public static final class Job {
        private final ThreadTask task;

        Job(ThreadTask task) {
            this.task = task;
        }

        public Job build() {
            return this;
        }

        public void start() {
            task.execute();
        }
    }
}
