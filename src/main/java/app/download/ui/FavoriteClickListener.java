/*
 * Handles the bottom-toolbar favorite action. It asks the downloaded list's presenter to add the
 * captured task ids to favorites with the flag true, then sends an "add_to_favorites" analytics
 * event with source "bottom_toolbar".
 */
package app.download.ui;

import android.view.View;

import analytics.AnalyticsTracker;
import app.adapters.EventTracker;
import app.log.Logger2;
import browser.DetectUrlTracker;

public final class FavoriteClickListener implements View.OnClickListener {
    public final DownloadedListFragment albumFragment;
    public final long[] taskIds;

    public FavoriteClickListener(DownloadedListFragment downloadedListFragment, long[] jArr) {
        this.albumFragment = downloadedListFragment;
        this.taskIds = jArr;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Logger2 logger2 = DownloadedListFragment.LOG;
        // The ids are those handed to the constructor when the toolbar listener was built.
        this.albumFragment.presenterHolder.getPresenter().addToFavorites(this.taskIds, true);
        DetectUrlTracker.getInstance();
        EventTracker.sendEvent("source", "bottom_toolbar", AnalyticsTracker.getInstance(), "add_to_favorites");
    }
}
