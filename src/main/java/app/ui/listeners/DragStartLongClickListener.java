package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.welvelix.thvideoplayer.ui.activity.CustomToolbarActivity;

/**
 * A long press starts dragging a displayed item through the activity's ItemTouchHelper.
 */
public final class DragStartLongClickListener implements View.OnLongClickListener {
    public final CustomToolbarActivity.DisplayedItemsAdapter holder;
    public final CustomToolbarActivity.DisplayedItemsAdapter.DisplayedItemViewHolder viewHolder;

    public DragStartLongClickListener(CustomToolbarActivity.DisplayedItemsAdapter adapter,
                                      CustomToolbarActivity.DisplayedItemsAdapter.DisplayedItemViewHolder holder) {
        this.holder = adapter;
        this.viewHolder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        CustomToolbarActivity.DisplayedItemsAdapter adapter = holder;
        CustomToolbarActivity.DisplayedItemsAdapter.DisplayedItemViewHolder vh = viewHolder;
        // Starts a drag on the touch helper
        ItemTouchHelper touchHelper = ((CustomToolbarActivity) adapter.itemLongClickListener.activity)
                .itemTouchHelper;
        // startDrag checks that dragging is enabled and that the holder is a child of the
        // helper's RecyclerView, logging and doing nothing otherwise. Returning true still
        // consumes the long press.
        touchHelper.startDrag(vh);
        return true;
    }
}
