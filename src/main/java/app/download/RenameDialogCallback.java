/*
 * Connects the rename dialog to the download task player: a confirmed name is passed with the
 * task's id to the presenter's onExportNamed and the dialog is then dismissed, while cancelling
 * only dismisses it.
 */
package app.download;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity;

import app.ui.dialog.RenameDialog2;

public final class RenameDialogCallback implements RenameDialog2.RenameCallback {
    public final DownloadTaskVideoPlayerActivity activity;

    public final DownloadTaskData task;

    public RenameDialogCallback(DownloadTaskVideoPlayerActivity downloadTaskVideoPlayerActivity, DownloadTaskData downloadTaskData) {
        this.activity = downloadTaskVideoPlayerActivity;
        this.task = downloadTaskData;
    }

    @Override // app.ui.dialog.RenameDialog2.RenameCallback
    public final void onRenamed(String str) {
        // The name is passed as given, with no checks here.
        this.activity.presenterDelegate.getPresenter().onExportNamed(this.task.taskId, str);
        this.activity.dismissRenameDialog();
    }

    @Override // app.ui.dialog.RenameDialog2.RenameCallback
    public final void onCancelled() {
        this.activity.dismissRenameDialog();
    }
}
