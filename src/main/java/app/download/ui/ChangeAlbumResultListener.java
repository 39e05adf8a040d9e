/*
 * Handles the album picker's result by showing a progress dialog and asking the presenter to move
 * the captured items from the fragment's current album to the chosen one.
 */
package app.download.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.ui.dialog.ChangeAlbumProgressDialog;

public final class ChangeAlbumResultListener implements FragmentResultListener {
    public final DownloadedListFragment fragment;
    public final long[] albumIds;
    public final int count;

    public ChangeAlbumResultListener(DownloadedListFragment fragment, long[] albumIds, int count) {
        this.fragment = fragment;
        this.albumIds = albumIds;
        this.count = count;
    }

    @Override
    public final void onFragmentResult(String key, Bundle bundle) {
        long newAlbumId = bundle.getLong("args_selected_album_id");
        // A missing id reads as 0, so a cancelled or empty pick, or any non-positive id, moves
        // nothing.
        if (newAlbumId <= 0) {
            return;
        }

        long[] strArr = albumIds;
        int length = strArr.length;
        DownloadedListFragment f = fragment;
        // The progress dialog is skipped when the fragment is inactive, but the move still runs.
        if (!f.isInactive()) {
            f.showDialog(ChangeAlbumProgressDialog.newInstance(length, count), "ChangeAlbumDialogFragment");
        }

        f.presenterDelegate.getPresenter().moveToAlbum(strArr, f.albumId, newAlbumId);
    }
}
