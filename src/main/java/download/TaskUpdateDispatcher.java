/*
 * Holds the one listener that video task changes are sent to; it has no dispatch logic of its own.
 */
package download;

import download.model.VideoTaskItem;

/**
 * Hands a video download task's changes to its listener.
 */
public final class TaskUpdateDispatcher {
    public final Listener listener;

    public TaskUpdateDispatcher(Listener listener) {
        this.listener = listener;
    }

    /** Told that a task changed. */
    public interface Listener {
        void onTaskUpdated(VideoTaskItem item);
    }
}
