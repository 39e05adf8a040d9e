/*
 * Handles the delete action in an album's more-options dialog. It closes that dialog, records the
 * click, and asks the parent album list fragment to show a delete-confirmation dialog. The user's
 * answer arrives as a fragment result under "request_key_delete_album" on the list's child
 * fragment manager, where a DeleteAlbumConfirmListener holding the dialog and album handles it.
 */
package app.download.ui;

import android.content.Context;
import android.view.View;

import analytics.AnalyticsTracker;
import app.ui.dialog.BottomTipsDialogFragment;
import app.ui.dialog.DeleteAlbumDialog;
import com.drasavik.main.model.Album;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class DeleteAlbumClickListener implements View.OnClickListener {
    public final Album album;
    public final DownloadedAlbumListFragment.AlbumMoreDialogFragment dialog;

    public DeleteAlbumClickListener(DownloadedAlbumListFragment.AlbumMoreDialogFragment albumMoreDialogFragment, Album album) {
        this.dialog = albumMoreDialogFragment;
        this.album = album;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
        AnalyticsTracker.getInstance().trackEvent("click_delete_downloaded_files", null);
        DownloadedAlbumListFragment downloadedAlbumListFragment = (DownloadedAlbumListFragment) this.dialog.getParentFragment();
        Context requireContext = this.dialog.requireContext();
        DeleteAlbumDialog deleteAlbumDialog = new DeleteAlbumDialog();
        deleteAlbumDialog.setArguments(BottomTipsDialogFragment.newArguments(requireContext.getString(R.string.delete_folder), requireContext.getString(R.string.delete_folder_content), requireContext.getString(R.string.cancel), requireContext.getString(R.string.delete)));
        // Without a parent album list, no confirmation dialog is shown and no result listener is
        // registered.
        if (downloadedAlbumListFragment != null) {
            downloadedAlbumListFragment.showDialog(deleteAlbumDialog, "DeleteAlbumDialogFragment");
            // The list fragment is the lifecycle owner, so the listener goes away when the list is
            // destroyed. Registering again under the same key replaces the previous listener.
            downloadedAlbumListFragment.getChildFragmentManager().setFragmentResultListener("request_key_delete_album", downloadedAlbumListFragment, new DeleteAlbumConfirmListener(this.dialog, this.album, downloadedAlbumListFragment));
        }
    }
}
