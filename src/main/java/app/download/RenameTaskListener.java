/*
 * Bridges the rename dialog to the player activity: a confirmed name goes to the activity's
 * presenter with the task id, and cancelling closes the dialog through the activity.
 */
package app.download;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;

import app.ui.dialog.RenameDialog2;

/**
 * Renames the video player's current task to the name typed in the rename dialog.
 */
public final class RenameTaskListener implements RenameDialog2.RenameCallback {
    public final DownloadTaskVideoPlayerActivity activity;
    /**
     * Captured at construction, so the id sent is that of the task shown when the dialog opened.
     */
    public final DownloadTaskData taskData;

    public RenameTaskListener(DownloadTaskVideoPlayerActivity activity, DownloadTaskData taskData) {
        this.activity = activity;
        this.taskData = taskData;
    }

    @Override
    public final void onRenamed(String newName) {
        // The presenter answers through the activity, which closes the dialog.
        activity.presenterProvider.getPresenter().onExportNamed(taskData.taskId, newName);
    }

    @Override
    public final void onCancelled() {
        activity.dismissRenameDialog();
    }
}
