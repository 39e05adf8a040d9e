/*
 * Receives the rename dialog's result for one item of the downloaded album list. A confirmed name
 * goes, with the stored id, to the presenter's onAlbumRenamed. Both outcomes dismiss the dialog
 * found by the tag "RenameFileDialogFragment" in the fragment's child manager.
 */
package app.download.ui;

import androidx.fragment.app.DialogFragment;

import app.log.Logger2;
import app.ui.dialog.RenameDialog2;

public final class RenameFileCallback implements RenameDialog2.RenameCallback {
    public final DownloadedAlbumListFragment fragment;
    /**
     * Passed unchanged to onAlbumRenamed as the id of the item being renamed.
     */
    public final long taskId;

    public RenameFileCallback(DownloadedAlbumListFragment downloadedAlbumListFragment, long j) {
        this.fragment = downloadedAlbumListFragment;
        this.taskId = j;
    }

    @Override // app.ui.dialog.RenameDialog2.RenameCallback
    public final void onRenamed(String str) {
        Logger2 logger2 = DownloadedAlbumListFragment.LOG;
        DownloadedAlbumListFragment downloadedAlbumListFragment = this.fragment;
        downloadedAlbumListFragment.presenterHolder.getPresenter().onAlbumRenamed(this.taskId, str);
        DialogFragment dialogFragment = (RenameDialog2) downloadedAlbumListFragment.getChildFragmentManager().findFragmentByTag("RenameFileDialogFragment");
        // If no dialog is found under the tag, dismissal is skipped; this class uses plain dismiss
        // rather than dismissSafely.
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    @Override // app.ui.dialog.RenameDialog2.RenameCallback
    public final void onCancelled() {
        Logger2 logger2 = DownloadedAlbumListFragment.LOG;
        DialogFragment dialogFragment = (RenameDialog2) this.fragment.getChildFragmentManager().findFragmentByTag("RenameFileDialogFragment");
        // Cancelling only closes the dialog; the presenter is not called.
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }
}
