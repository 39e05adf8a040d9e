/*
 * Opens an album's detail screen when its row is tapped. The fragment holder is read from the
 * adapter at click time, not at bind time, so a tap does nothing while the adapter has no holder.
 * The three special album ids are logged to analytics first. AlbumActivity is then launched
 * through the fragment's result launcher, with the album's name, id, sort type and display-mode
 * group as extras.
 */
package app.norritro.ui;

import android.content.Intent;
import android.view.View;

import com.drasavik.main.model.Album;
import com.drasavik.main.model.AlbumWithCoverTask;
import com.drasavik.main.ui.activity.AlbumActivity;

import browser.DetectUrlTracker;
import analytics.AnalyticsTracker;
import app.download.ui.DownloadedAlbumListFragment;
import app.download.ui.ProviderHolder;

public final class AlbumClickListener2 implements View.OnClickListener {
    public final AlbumListAdapter2 adapter;
    public final AlbumWithCoverTask task;

    public AlbumClickListener2(AlbumListAdapter2 adapter, int position, AlbumWithCoverTask albumWithCoverTask) {
        this.adapter = adapter;
        this.task = albumWithCoverTask;
    }

    @Override
    public final void onClick(View view) {
        ProviderHolder fragment = this.adapter.fragment;
        if (fragment != null) {
            DownloadedAlbumListFragment downloadedAlbumListFragment = fragment.mFragment;
            AlbumWithCoverTask task = this.task;
            // A task with no album makes the tap a no-op, the same as a missing task.
            if (task != null && task.album != null) {
                Album album = task.album;
                DetectUrlTracker tracker = DetectUrlTracker.getInstance();
                long id = album.id;
                tracker.getClass();
                // Only ids -4, -3 and -2 get an event, named recently downloaded, recently played
                // and favorites. Every other id goes straight to the launch below.
                if (id == -4) {
                    AnalyticsTracker.getInstance().trackEvent("click_recently_downloaded", null);
                } else if (id == -3) {
                    AnalyticsTracker.getInstance().trackEvent("click_recently_played", null);
                } else if (id == -2) {
                    AnalyticsTracker.getInstance().trackEvent("click_favorites", null);
                }
                Intent intent = new Intent(downloadedAlbumListFragment.getActivity(), AlbumActivity.class);
                intent.putExtra("album_name", task.album.name);
                intent.putExtra("album_id", album.id);
                intent.putExtra("album_sort_type", album.sortType);
                intent.putExtra("album_display_mode_str", album.displayModeGroup);
                // Launching through secondLauncher lets the fragment receive AlbumActivity's
                // result; the null second argument means no launch options.
                downloadedAlbumListFragment.secondLauncher.launch(intent, null);
            }
        }
    }
}
