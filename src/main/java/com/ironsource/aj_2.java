/*
 * Turns a stored type, target and payload into one action when run: type 1 deletes every id in
 * taskIds through the DownloadManager2 target, type 2 hands the Activity target and the
 * DownloadTaskData's taskId to InAppNotificationHelper, and any other type does nothing. Each
 * constructor fills only one of taskIds and arg and leaves the other null, so type 1 needs the
 * long[] constructor and type 2 the Object one.
 */
package com.ironsource;

import app.download3.DownloadManager2;

// Steps of a download manager on a list of tasks, chosen by type.
public final class aj_2 implements Runnable {
    public final int type;
    public final Object target;
    public final long[] taskIds;
    public final Object arg;

    /**
     * A literal null third argument picks this constructor, since long[] is more specific than
     * Object.
     */
    public aj_2(int type, Object target, long[] taskIds) {
        this.type = type;
        this.target = target;
        this.taskIds = taskIds;
        this.arg = null;
    }

    public aj_2(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.taskIds = null;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (type) {
            case 1: {
                // Removed from the downloading list: the tasks and their partial files go.
                DownloadManager2 manager = (DownloadManager2) target;
                // Deletions run one by one in array order: an empty array makes no call, and if
                // one deletion throws, earlier ids are already deleted and later ones are not.
                for (long taskId : taskIds) {
                    manager.deleteTask(taskId, true);
                }
                break;
            }
            case 2: {
                // A download finished: the screen in front shows the "download complete" bar for
                // the task.
                android.app.Activity activity = (android.app.Activity) target;
                // Only the task's taskId reaches the helper; nothing else of the DownloadTaskData
                // is passed on.
                com.drasavik.main.business.download.model.DownloadTaskData task = (com.drasavik.main.business.download.model.DownloadTaskData) arg;
                app.ui2.InAppNotificationHelper.tryShowInAppNotification(activity, task.taskId);
                break;
            }
            default:
                break;
        }
    }
}
