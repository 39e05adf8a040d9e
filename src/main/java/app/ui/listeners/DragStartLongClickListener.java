package app.ui.listeners;

import android.util.Log;
import android.view.VelocityTracker;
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
        // Starts a drag on the touch helper, with the same checks the helper makes itself
        ItemTouchHelper touchHelper = ((CustomToolbarActivity) adapter.itemLongClickListener.activity)
                .itemTouchHelper;
        ItemTouchHelper.Callback callback = touchHelper.m;
        View recyclerView = touchHelper.r;
        // Bails out when the masked movement flags, resolved for layout direction, are zero; the
        // log reports this as dragging not enabled. Returning true still consumes the long press.
        if ((ItemTouchHelper.Callback.b(callback.d(vh), recyclerView.getLayoutDirection()) & 16711680) == 0) {
            Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled");
            return true;
        }
        // Only a holder whose view is a direct child of the helper's RecyclerView may be dragged.
        if (vh.itemView.getParent() != touchHelper.r) {
            Log.e("ItemTouchHelper", "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
            return true;
        }

        // Any previous tracker is recycled before a fresh one is obtained, so velocity for this
        // drag starts empty.
        VelocityTracker velocityTracker = touchHelper.t;
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        touchHelper.t = VelocityTracker.obtain();
        touchHelper.i = 0.0f;
        touchHelper.h = 0.0f;
        touchHelper.o(vh, 2);
        return true;
    }
}
