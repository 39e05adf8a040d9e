/*
 * One-shot scroll listener that waits for the cloud file list to stop scrolling. It then finds the
 * row for a stored item id and posts a UI update for that row on the main thread.
 */
package app.download.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.norritro.ui.CloudFileListAdapter;
import app.log.MainThreadPoster;

public final class ScrollIdleListener extends RecyclerView.OnScrollListener {
    public final CloudDriveFragment fragment;
    /**
     * Adapter item id of the row to update once scrolling stops.
     */
    public final long itemId;

    public ScrollIdleListener(CloudDriveFragment cloudDriveFragment, long j) {
        this.fragment = cloudDriveFragment;
        this.itemId = j;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int i) {
        // 0 is SCROLL_STATE_IDLE. The listener removes itself first, so it acts only on the first
        // idle state after it was added.
        if (i == 0) {
            recyclerView.removeOnScrollListener(this);
            // findViewHolderForItemId works only with stable adapter ids. If the row is not bound,
            // for example because it is off screen, or is another holder type, only an error is
            // logged.
            RecyclerView.ViewHolder viewHolder = this.fragment.entryRecyclerView.findViewHolderForItemId(this.itemId);
            if (viewHolder instanceof CloudFileListAdapter.ListItemViewHolder) {
                MainThreadPoster.post(new UiUpdateRunnable(this, (CloudFileListAdapter.ListItemViewHolder) viewHolder));
            } else {
                CloudDriveFragment.logger.error("ViewHolder not found for position: 0", null);
            }
        }
    }
}
