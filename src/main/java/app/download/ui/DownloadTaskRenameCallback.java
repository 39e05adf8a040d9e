/*
 * Receives the result of the rename dialog opened for one in-progress download. A confirmed name
 * is passed, together with the task's id, to the list presenter's onQueueNamed. On both outcomes
 * the dialog is looked up by the tag "RenameFileDialogFragment" in the fragment's child manager
 * and dismissed. That tag must match the one used when the dialog was shown, or the dialog stays
 * open.
 */
package app.download.ui;

import app.log.Logger2;
import app.ui.dialog.RenameDialog2;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.drasavik.main.business.download.model.DownloadTaskData;

public final class DownloadTaskRenameCallback implements RenameDialog2.RenameCallback {
    public final DownloadingListFragment fragment;
    public final DownloadTaskData task;

    public DownloadTaskRenameCallback(DownloadingListFragment downloadsFragment, DownloadTaskData downloadTaskData) {
        this.fragment = downloadsFragment;
        this.task = downloadTaskData;
    }

    @Override // app.ui.dialog.RenameDialog2.RenameCallback
    public final void onRenamed(String str) {
        // The id comes from the task object captured when the dialog was opened.
        long taskId = this.task.taskId;
        Logger2 logger2 = DownloadingListFragment.LOG;
        DownloadingListFragment downloadsFragment = this.fragment;
        downloadsFragment.presenterHolder.getPresenter().onQueueNamed(taskId, str);
        ThinkDialogFragment dialogFragment = (RenameDialog2) downloadsFragment.getChildFragmentManager().findFragmentByTag("RenameFileDialogFragment");
        // A null lookup means the dialog is no longer in the child manager, so dismissal is
        // skipped.
        if (dialogFragment != null) {
            dialogFragment.dismissSafely(downloadsFragment);
        }
    }

    @Override // app.ui.dialog.RenameDialog2.RenameCallback
    public final void onCancelled() {
        Logger2 logger2 = DownloadingListFragment.LOG;
        DownloadingListFragment downloadsFragment = this.fragment;
        // Cancelling only closes the dialog; the presenter is not told anything.
        ThinkDialogFragment dialogFragment = (RenameDialog2) downloadsFragment.getChildFragmentManager().findFragmentByTag("RenameFileDialogFragment");
        if (dialogFragment != null) {
            dialogFragment.dismissSafely(downloadsFragment);
        }
    }
}
