package app.download.ui;

import androidx.fragment.app.DialogFragment;

import app.log.Logger2;
import app.ui.dialog.RenameFileDialog;

/**
 * Rename dialog listener for one task in the album list. The task id is fixed when the listener is
 * created.
 */
public final class RenameFileCallback implements RenameFileDialog.RenameListener {
    public final DownloadedAlbumListFragment fragment;
    public final long taskId;

    public RenameFileCallback(DownloadedAlbumListFragment downloadedAlbumListFragment, long j) {
        this.fragment = downloadedAlbumListFragment;
        this.taskId = j;
    }

    @Override // app.ui.dialog.RenameFileDialog.RenameListener
    public final void onRenamed(String str) {
        Logger2 logger2 = DownloadedAlbumListFragment.LOG;
        DownloadedAlbumListFragment downloadedAlbumListFragment = this.fragment;
        // The rename goes to the presenter before the dialog closes.
        downloadedAlbumListFragment.presenterHolder.getPresenter().renameTask(this.taskId, str);
        // The dialog is looked up by tag and may already be gone, so null is skipped.
        DialogFragment dialogFragment = (RenameFileDialog) downloadedAlbumListFragment.getChildFragmentManager().findFragmentByTag("RenameFileDialogFragment");
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    @Override // app.ui.dialog.RenameFileDialog.RenameListener
    public final void onCancelled() {
        Logger2 logger2 = DownloadedAlbumListFragment.LOG;
        DialogFragment dialogFragment = (RenameFileDialog) this.fragment.getChildFragmentManager().findFragmentByTag("RenameFileDialogFragment");
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }
}
