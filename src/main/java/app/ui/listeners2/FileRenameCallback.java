/*
 * Connects the rename dialog to the photo view screen for one task. A confirmed name goes to the
 * presenter with the task id, and both confirm and cancel close the dialog through the activity.
 */
package app.ui.listeners2;

import app.ui.dialog.RenameDialog2;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;

public final class FileRenameCallback implements RenameDialog2.RenameCallback {
    public final DownloadTaskPhotoViewActivity activity;
    public final DownloadTaskData task;

    public FileRenameCallback(DownloadTaskPhotoViewActivity activity, DownloadTaskData downloadTaskData) {
        this.activity = activity;
        this.task = downloadTaskData;
    }

    @Override
    public void onRenamed(String inputText) {
        long taskId = task.taskId;
        DownloadTaskPhotoViewActivity activity = this.activity;

        // The presenter call comes before the dismissal, so the entered text is handed over while
        // the dialog is still showing.
        activity.presenterDelegate.getPresenter().onBatchRenamed(taskId, inputText);
        activity.dismissRenameDialog();
    }

    @Override
    public void onCancelled() {
        activity.dismissRenameDialog();
    }
}
