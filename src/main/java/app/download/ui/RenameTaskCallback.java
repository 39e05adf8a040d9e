/*
 * Callback for the rename dialog opened from the downloaded list. On a new name it sends the task
 * id and name to the list's presenter, leaves edit mode and calls refreshRenameDialog; on cancel
 * it only calls refreshRenameDialog.
 */
package app.download.ui;

import com.drasavik.main.business.download.model.DownloadTaskData;

import app.log.Logger2;
import app.ui.dialog.RenameDialog2;

public final class RenameTaskCallback implements RenameDialog2.RenameCallback {
    public final DownloadedListFragment fragment;
    public final DownloadTaskData taskData;

    public RenameTaskCallback(DownloadedListFragment fragment, DownloadTaskData taskData) {
        this.fragment = fragment;
        this.taskData = taskData;
    }

    @Override
    public final void onRenamed(String newName) {
        long taskId = this.taskData.taskId;
        Logger2 logger = DownloadedListFragment.LOG;
        this.fragment.presenterHolder.getPresenter().onBatchRenamed(taskId, newName);
        this.fragment.updateEditMode(false);
        // Called on both outcomes; here it runs after the rename request and the edit-mode change.
        this.fragment.refreshRenameDialog();
    }

    @Override
    public final void onCancelled() {
        Logger2 logger = DownloadedListFragment.LOG;
        this.fragment.refreshRenameDialog();
    }
}
