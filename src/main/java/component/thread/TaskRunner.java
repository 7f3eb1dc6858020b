package component.thread;

public class TaskRunner {
    private static final TaskRunner INSTANCE = new TaskRunner();

    public static TaskRunner getInstance() {
        return INSTANCE;
    }

    public ThreadTask submit(Runnable runnable) {
        return ThreadTask.start().submit(runnable);
    }
}
