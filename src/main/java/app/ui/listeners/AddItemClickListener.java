/*
 * Appends a playback item from the all-items list to CustomToolbarActivity's displayed list and
 * refreshes both adapters.
 */
package app.ui.listeners;

import android.view.View;

import com.welvelix.thvideoplayer.ui.activity.CustomToolbarActivity;

import app.player.model.PlaybackInfo;

public final class AddItemClickListener implements View.OnClickListener {
    public final CustomToolbarActivity.AllItemsAdapter holder;
    public final PlaybackInfo item;

    public AddItemClickListener(CustomToolbarActivity.AllItemsAdapter holder, PlaybackInfo item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        CustomToolbarActivity activity =
                (CustomToolbarActivity) holder.addListener.activity;
        PlaybackInfo item = this.item;
        // Items already displayed are ignored, so each item appears at most once.
        if (activity.displayedItems.contains(item)) {
            return;
        }
        activity.displayedItems.add(item);
        // The item is appended, so its index is size - 1, and only that row is announced. The
        // all-items adapter is fully rebound.
        activity.displayedAdapter.notifyItemInserted(activity.displayedItems.size() - 1);
        activity.allAdapter.notifyDataSetChanged();
    }
}
