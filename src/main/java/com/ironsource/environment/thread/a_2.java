/*
 * For kind 1 it adds one to the task's failure counter under a lock and then queues a state change
 * for that task on the download manager's executor; any other kind does nothing.
 */
package com.ironsource.environment.thread;

import app.download3.DownloadManager2;
import app.download3.DownloadTaskRetryController;
import app.download3.RetryCountdownTask;

/**
 * Posted work, chosen by kind. 1: resumes the download task whose retry countdown ran out (source,
 * the countdown, has its controller count the retry); the manager starts it on its own executor.
 */
public final class a_2 implements Runnable {
    public final int kind;
    public final long taskId;
    public final Object source;

    public a_2(int kind, long taskId, Object source) {
        this.kind = kind;
        this.taskId = taskId;
        this.source = source;
    }

    @Override
    public void run() {
        if (kind == 1) {
            DownloadTaskRetryController owner = ((RetryCountdownTask) source).owner;
            // Locking failCounts makes the read and the put one step, so two a_2 runs that both
            // lock it cannot lose an increment.
            synchronized (owner.failCounts) {
                Integer count = (Integer) owner.failCounts.get(taskId);
                // A task with no entry gets 1; one holding 2 becomes 3.
                owner.failCounts.put(taskId, count == null ? 1 : count + 1);
            }
            DownloadManager2 manager = DownloadManager2.getInstance();
            // setTaskState runs later on the executor, after run has returned; taskId is a final
            // field, so the lambda sees the same id.
            manager.executor.execute(() -> manager.setTaskState(taskId, true));
        }
    }
}
