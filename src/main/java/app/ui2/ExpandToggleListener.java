/*
 * On click, flips an ExpandableGroupView's expanded flag, swaps its arrow icon to match, then
 * reports the new state to the group's callback if one is set.
 */
package app.ui2;

import android.view.View;

import com.drasavik.main.ui.view.CheckChangeListener;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class ExpandToggleListener implements View.OnClickListener {
    public final ExpandableGroupView itemView;

    public ExpandToggleListener(ExpandableGroupView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        ExpandableGroupView group = this.itemView;

        if (group.expanded) {
            group.expandIcon.setImageResource(R.drawable.ic_vector_not_expanded);
            group.expanded = false;
        } else {
            group.expandIcon.setImageResource(R.drawable.ic_vector_expanded);
            group.expanded = true;
        }

        // The callback receives the flag after it flips: for example, a group that was collapsed
        // reports true.
        CheckChangeListener callback = group.callback;
        if (callback != null) {
            callback.onExpandChanged(group.expanded);
        }
    }

}
