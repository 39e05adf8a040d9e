/*
 * On a title bar click it looks up the album list fragment and does nothing if there is none yet.
 * Otherwise it builds a dialog whose arguments carry whether that album list is locked. It then
 * shows the dialog hosted by the album fragment under the tag CreateAlbumDialogFragment.
 */
package app.menu;

import android.os.Bundle;
import android.view.View;

import app.download.ui.DownloadedAlbumListFragment;
import app.download.ui.DownloadedParentListFragment;
import app.ui.dialog.CreateAlbumDialogFragment;

/**
 * The "create album" menu entry of the downloaded page: shows the create-album dialog over the
 * album list, which reloads when the album is created.
 */
public final class CreateAlbumClickListener implements titlebar.TitleBarClickCallback {
    public final DownloadedParentListFragment fragment;

    public CreateAlbumClickListener(DownloadedParentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        DownloadedAlbumListFragment albumFragment = fragment.getAlbumListFragment();
        if (albumFragment == null) {
            return;
        }
        // A new dialog is made on each click, so no state carries over from an earlier one.
        CreateAlbumDialogFragment dialog = new CreateAlbumDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("args_is_locked", albumFragment.locked);
        dialog.setArguments(args);
        dialog.showFragment(albumFragment, "CreateAlbumDialogFragment");
    }
}
