/*
 * Scrolls a cloud file list until the entry with a given stable id is on screen, then posts that
 * entry's view holder, together with the fragment, to the main thread.
 */
package app.download.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.norritro.ui.CloudFileListAdapter;
import app.log.MainThreadPoster;

public final class ScrollToItemRunnable implements Runnable {
    public final CloudDriveFragment owner;
    public final long itemId;

    public ScrollToItemRunnable(CloudDriveFragment owner, long itemId) {
        this.owner = owner;
        this.itemId = itemId;
    }

    @Override
    public final void run() {
        CloudDriveFragment owner = this.owner;
        RecyclerView recyclerView = owner.entryRecyclerView;
        long itemId = this.itemId;
        // findViewHolderForItemId only finds holders when the adapter has stable ids. When the
        // item is not bound yet, a scroll listener takes over and the list scrolls toward position
        // 0.
        if (recyclerView.findViewHolderForItemId(itemId) == null) {
            // Item not laid out yet: watch scrolling and scroll back to the top
            owner.entryRecyclerView.addOnScrollListener(new ScrollToItemScrollListener(owner, itemId));
            owner.entryRecyclerView.smoothScrollToPosition(0);
            return;
        }
        RecyclerView.ViewHolder holder = owner.entryRecyclerView.findViewHolderForItemId(itemId);
        // Holders of any other type are only logged.
        if (!(holder instanceof CloudFileListAdapter.EntryViewHolder)) {
            CloudDriveFragment.logger.error("ViewHolder not found for position: 0", null);
            return;
        }
        MainThreadPoster.post(new com.vungle.ads.internal.cylalix.a_2(owner, holder));
    }
}
