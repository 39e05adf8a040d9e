package app.download.ui;

import android.os.Bundle;

import androidx.fragment.app.m0_2;

import app.ui.callback2.AlbumListener;
import cloudfile.CloudFileItem;
import com.drasavik.main.model.Album;
import taskrunner.TaskRunner;
import upload.CloudUploadRequest;

/**
 * Each constructor fills the fields for one interface only: the first for the result method e, the
 * second for execute. Calling the other method hits a failing cast.
 */
public final class DeleteAlbumConfirmListener implements m0_2, TaskRunner.TaskCallback {
    public final Object album;
    public final Object dialog;

    public DeleteAlbumConfirmListener(DownloadedAlbumListFragment.AlbumMoreDialogFragment moreDialog, Album album, DownloadedAlbumListFragment listFragment) {
        this.album = album;
        this.dialog = listFragment;
    }

    public DeleteAlbumConfirmListener(CloudUploadRequest request, CloudFileItem item) {
        this.album = request;
        this.dialog = item;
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

    @Override
    public Object execute() {
        return ((CloudUploadRequest) album).store.query((CloudFileItem) dialog);
    }
}
