package app.download.ui;

import android.os.Bundle;

import androidx.fragment.app.m0_2;

import app.ui.callback2.AlbumListener;
import com.drasavik.main.model.Album;

/**
 * The delete-album dialog's answer: the album is deleted once the dialog confirms.
 */
public final class DeleteAlbumConfirmListener implements m0_2 {
    public final Object album;
    public final Object dialog;

    public DeleteAlbumConfirmListener(DownloadedAlbumListFragment.AlbumMoreDialogFragment moreDialog, Album album, DownloadedAlbumListFragment listFragment) {
        this.album = album;
        this.dialog = listFragment;
    }

    @Override
    public void e(Bundle bundle, String key) {
        Album selectedAlbum = (Album) album;
        DownloadedAlbumListFragment fragment = (DownloadedAlbumListFragment) dialog;

        // A missing key counts as not confirmed.
        if (bundle.getBoolean("bundle_key_delete_confirmed", false)) {
            ((AlbumListener) fragment.presenterDelegate.getPresenter()).onAlbumChosen(selectedAlbum);
        }
    }
}
