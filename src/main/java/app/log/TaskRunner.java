package app.log;

public final class TaskRunner<ReturnValue, Task> {

    // Resolves the registered logger tag for this class when it is loaded.
    static {
        // The result is discarded. An unregistered class only yields null here.
        Logger2.forClass(TaskRunner.class);
    }

    /** A task that waits in the runner until it is executed. */
    public interface PendingTask {
        void execute();
    }
}
