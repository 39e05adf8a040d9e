/*
 * Carries one change of a cloud transfer task as three final fields: the task id, which Action
 * happened, and an untyped payload whose type depends on that action.
 */
package cloud;

/**
 * A change in a cloud transfer task, posted on the event bus.
 */
public final class DownloadStatus {

    public final long taskId;
    public final Action action;
    /** What goes with the change: an error code, an exception or the updated entry. */
    public final Object payload;

    /**
     * The payload reference is stored as given, not copied.
     */
    public DownloadStatus(long taskId, Action action, Object payload) {
        this.taskId = taskId;
        this.action = action;
        this.payload = payload;
    }

    public enum Action {
        InQueue, Start, ProgressChange, PostProcessing, Pause, Delete, Seconds, onFileAdded, onComplete,
        onError, onCanceled, onCancelling
    }
}
