package app.ui.dialog;

import android.view.View;

import app.download.ui.DownloadedListFragment;

/**
 * Dismisses first, then asks an DownloadedListFragment parent to choose a download location for the
 * ids. The array is passed on as it is, null included.
 */
public final class SelectAlbumClickListener implements View.OnClickListener {
    public final long[] albumIds;
    public final BottomBarMoreInAlbumDialog owner;

    public SelectAlbumClickListener(BottomBarMoreInAlbumDialog bottomBarMoreInAlbumDialog, long[] jArr) {
        this.owner = bottomBarMoreInAlbumDialog;
        this.albumIds = jArr;
    }

    @Override
    public final void onClick(View view) {
        BottomBarMoreInAlbumDialog bottomBarMoreInAlbumDialog = this.owner;
        bottomBarMoreInAlbumDialog.dismissAllowingStateLoss();
        if (bottomBarMoreInAlbumDialog.getParentFragment() instanceof DownloadedListFragment) {
            ((DownloadedListFragment) bottomBarMoreInAlbumDialog.getParentFragment()).chooseDownloadLocationForTasks(this.albumIds);
        }
    }
}
