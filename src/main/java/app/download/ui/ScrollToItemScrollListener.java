/*
 * One step in scrolling the cloud list to an item. The listener is added while the list is still
 * moving, and once the list settles it posts a ScrollToItemRunnable for the same owner and item
 * id.
 */
package app.download.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Waits for the cloud list to stop scrolling, then looks for the item again.
 */
public final class ScrollToItemScrollListener extends RecyclerView.OnScrollListener {
    public final CloudDriveFragment owner;
    public final long itemId;

    public ScrollToItemScrollListener(CloudDriveFragment owner, long itemId) {
        this.owner = owner;
        this.itemId = itemId;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Dragging and settling are ignored; only the idle state goes on.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // Listens once: the next look either finds the item or scrolls and listens again.
        recyclerView.removeOnScrollListener(this);
        // Posted rather than run at once, so the lookup happens after this scroll callback
        // returns.
        recyclerView.post(new ScrollToItemRunnable(owner, itemId));
    }
}
