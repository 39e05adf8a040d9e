/*
 * From an album's more sheet, opens a rename dialog on the parent album list fragment, pre-filled
 * with the album's name, then dismisses the sheet.
 */
package app.download.ui;

import android.view.View;

import analytics.AnalyticsTracker;
import app.ui.dialog.RenameDialog2;

import com.drasavik.main.model.Album;

public final class RenameFileClickListener implements View.OnClickListener {
    public final DownloadedAlbumListFragment.AlbumMoreDialogFragment listener;
    public final Album album;

    public RenameFileClickListener(DownloadedAlbumListFragment.AlbumMoreDialogFragment albumMoreDialogFragment, Album album) {
        this.listener = albumMoreDialogFragment;
        this.album = album;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AnalyticsTracker.getInstance().trackEvent("click_rename_downloaded_files", null);
        DownloadedAlbumListFragment.AlbumMoreDialogFragment albumMoreDialogFragment = this.listener;
        // The parent is cast to DownloadedAlbumListFragment. The dialog and its callback are bound
        // to the parent, not to the sheet.
        DownloadedAlbumListFragment parentFragment = (DownloadedAlbumListFragment) albumMoreDialogFragment.getParentFragment();
        Album album = this.album;
        long albumId = album.id;
        String albumName = album.name;
        // RenameFileCallback keeps the parent and the album id, so the new name is applied to this
        // album after the sheet is gone. The dialog is shown in the parent's child manager, which
        // ties it to the list fragment rather than to the sheet dismissed next.
        RenameDialog2.newInstance(albumName, new RenameFileCallback(parentFragment, albumId))
                .show(parentFragment.getChildFragmentManager(), "RenameFileDialogFragment");
        albumMoreDialogFragment.dismiss();
    }
}
