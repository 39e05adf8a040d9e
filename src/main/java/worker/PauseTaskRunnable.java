/*
 * Carries a manager, a task id and a kind; run acts only for kind 1, calling setTaskState with
 * false, and does nothing for any other kind.
 */
package worker;

import app.download3.DownloadManager2;

// Steps of one download task on the manager's executor, chosen by kind: 1 pauses it.
public final class PauseTaskRunnable implements Runnable {
    public final DownloadManager2 manager;
    public final long taskId;
    public final int kind;

    public PauseTaskRunnable(DownloadManager2 manager, long taskId, int kind) {
        this.manager = manager;
        this.taskId = taskId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                manager.setTaskState(taskId, false);
                break;
            default:
                break;
        }
    }
}
