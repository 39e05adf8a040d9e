/*
 * Click handler that removes its holder's image from the feedback image adapter and tells the
 * RecyclerView what changed.
 */
package feedback.listener;

import android.view.View;

import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

public final class RemoveItemClickListener implements View.OnClickListener {
    public final AdvancedFeedbackActivity.ImageAdapter adapter;
    public final AdvancedFeedbackActivity.ImageViewHolder viewHolder;

    public RemoveItemClickListener(AdvancedFeedbackActivity.ImageAdapter imageAdapter, AdvancedFeedbackActivity.ImageViewHolder imageViewHolder) {
        this.adapter = imageAdapter;
        this.viewHolder = imageViewHolder;
    }

    @Override
    public final void onClick(View view) {
        int position = this.viewHolder.getBindingAdapterPosition();
        // -1 is RecyclerView.NO_POSITION, returned when the holder is no longer bound, so such
        // clicks change nothing.
        if (position != -1) {
            this.adapter.images.remove(position);
            // Removing at position 3 is reported as an item change rather than a removal, so that
            // row is rebound in place instead of animated away.
            if (position == 3) {
                this.adapter.notifyItemChanged(position);
                return;
            }
            this.adapter.notifyItemRemoved(position);
        }
    }
}
