/*
 * Turns a click in BottomBarMoreInAlbumDialog into one applyToTask call on the parent's presenter.
 */
package app.ui.dialog;

import android.view.View;

import app.download.ui.DownloadedListFragment;

/**
 * Applies only the first id of the array through a DownloadedListFragment parent, leaves edit mode
 * and closes the dialog.
 */
public final class SingleAlbumSelectListener implements View.OnClickListener {
    public final long[] albumIds;
    public final BottomBarMoreInAlbumDialog owner;

    public SingleAlbumSelectListener(BottomBarMoreInAlbumDialog bottomBarMoreInAlbumDialog, long[] jArr) {
        this.owner = bottomBarMoreInAlbumDialog;
        this.albumIds = jArr;
    }

    @Override
    public final void onClick(View view) {
        BottomBarMoreInAlbumDialog bottomBarMoreInAlbumDialog = this.owner;
        if (bottomBarMoreInAlbumDialog.getParentFragment() instanceof DownloadedListFragment) {
            long[] jArr = this.albumIds;
            // With a matching parent, a null or empty array returns early and leaves the dialog
            // open; for {7, 9} only 7 is applied and 9 is ignored.
            if (jArr == null || jArr.length < 1) {
                return;
            }
            DownloadedListFragment albumBrowserFragment = (DownloadedListFragment) bottomBarMoreInAlbumDialog.getParentFragment();
            albumBrowserFragment.presenterDelegate.getPresenter().applyToTask(jArr[0]);
            albumBrowserFragment.updateEditMode(false);
        }
        // Also reached with any other parent, which then only closes the dialog.
        bottomBarMoreInAlbumDialog.dismissAllowingStateLoss();
    }
}
