/*
 * Handles the album button in a downloaded item's more-menu. It closes the menu, logs which album
 * action was chosen and asks the parent list's presenter to show album selection for the menu's
 * single task.
 */
package app.download.ui;

import android.view.View;

import analytics.AnalyticsTracker;

public final class AlbumChangeClickListener implements View.OnClickListener {
    public final DownloadedMoreFragment fragment;
    public final int type;

    public AlbumChangeClickListener(DownloadedMoreFragment downloadedMoreFragment, int i) {
        this.fragment = downloadedMoreFragment;
        this.type = i;
    }

    @Override
    public final void onClick(View v) {
        DownloadedMoreFragment downloadedMoreFragment = this.fragment;
        // The menu is dismissed in every case; the rest runs only when the parent is the
        // downloaded list.
        downloadedMoreFragment.dismissAllowingStateLoss();
        if (downloadedMoreFragment.getParentFragment() instanceof DownloadedListFragment) {
            int i = this.type;
            // Type 1 is logged as adding into an album and every other type as changing album. The
            // same type is passed on to showAlbumSelection.
            if (i == 1) {
                AnalyticsTracker.getInstance().trackEvent("click_add_into_album", null);
            } else {
                AnalyticsTracker.getInstance().trackEvent("click_change_album", null);
            }
            DownloadedListFragment downloadedListFragment = (DownloadedListFragment) downloadedMoreFragment.getParentFragment();
            downloadedListFragment.presenterDelegate.getPresenter().showAlbumSelection(i, downloadedListFragment.albumId, new long[]{downloadedMoreFragment.downloadTask.taskId});
        }
    }
}
