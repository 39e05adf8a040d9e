/*
 * Declares Presenter callbacks for moving, copying, renaming, updating and removing tasks, and for
 * a status change that carries an int and a task id; every method returns void.
 */
package app.ui.callback2;

import app.mvp.Presenter;

public interface DownloadTaskListener extends Presenter {

    void onTasksMoved(long[] taskIds, long destParentId);

    void onTaskRenamed(long taskId, String newName);

    void onTasksCopied(long[] taskIds, long sourceFolderId, long destFolderId);

    void onTaskStatusChanged(int progress, long taskId);

    void onTaskRemoved(long missionId);

    void onTaskUpdated(long taskId, String newName);
}
