/*
 * Carries an untyped target and task plus a kind, so one Runnable class can be posted for
 * different actions. run casts both fields to the types its kind expects.
 */
package app.action;

import com.drasavik.main.business.download.model.DownloadTaskData;

import app.download.ui.DownloadedListFragment;

/**
 * Main-thread work on a loaded download task, chosen by kind: 4 opens the task's file from the
 * Downloaded list, as a tap on its row does.
 */
public final class TaskActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object task;

    public TaskActionRunnable(int kind, Object target, Object task) {
        this.kind = kind;
        this.target = target;
        this.task = task;
    }

    @Override
    public final void run() {
        // Every other kind does nothing when run and raises no error.
        if (kind == 4) {
            ((DownloadedListFragment) target).openFile((DownloadTaskData) task);
        }
    }
}
