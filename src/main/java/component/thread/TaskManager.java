package component.thread;

public class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public ThreadTask buildTask(Runnable runnable) {
        return ThreadTask.start().submit(runnable);
    }
}
