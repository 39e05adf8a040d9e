package app.download.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.ui.callback2.AlbumListener;
import com.drasavik.main.model.Album;

/**
 * The delete-album dialog's answer: the album is deleted once the dialog confirms.
 */
public final class DeleteAlbumConfirmListener implements FragmentResultListener {
    public final Object album;
    public final Object dialog;

    public DeleteAlbumConfirmListener(DownloadedAlbumListFragment.AlbumMoreDialogFragment moreDialog, Album album, DownloadedAlbumListFragment listFragment) {
        this.album = album;
        this.dialog = listFragment;
    }

    @Override
    public void onFragmentResult(String key, Bundle bundle) {
        Album selectedAlbum = (Album) album;
        DownloadedAlbumListFragment fragment = (DownloadedAlbumListFragment) dialog;

        // A missing key counts as not confirmed.
        if (bundle.getBoolean("bundle_key_delete_confirmed", false)) {
            ((AlbumListener) fragment.presenterDelegate.getPresenter()).onAlbumChosen(selectedAlbum);
        }
    }
}
