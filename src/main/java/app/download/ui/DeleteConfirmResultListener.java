/*
 * Receives the delete-confirmation result for one downloading task. When
 * "bundle_key_delete_confirmed" is true, it passes that task's id to the presenter's
 * onQueueReordered as a one-element array, leaves edit mode and closes the more-options dialog. A
 * false or missing flag changes nothing.
 */
package app.download.ui;

import android.os.Bundle;

public final class DeleteConfirmResultListener implements androidx.fragment.app.FragmentResultListener {
    public final DownloadingListFragment.DownloadingMoreDialogFragment deleteDialog;
    public final DownloadingListFragment fragment;

    public DeleteConfirmResultListener(DownloadingListFragment.DownloadingMoreDialogFragment downloadingMoreDialogFragment, DownloadingListFragment downloadsFragment) {
        this.deleteDialog = downloadingMoreDialogFragment;
        this.fragment = downloadsFragment;
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String requestKey, Bundle result) {
        if (result.getBoolean("bundle_key_delete_confirmed", false)) {
            this.fragment.presenterDelegate.getPresenter().onQueueReordered(new long[]{this.deleteDialog.downloadTask.taskId});
            this.fragment.setEditMode(false);
            this.deleteDialog.dismiss();
        }
    }
}
