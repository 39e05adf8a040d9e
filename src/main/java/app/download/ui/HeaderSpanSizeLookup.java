/*
 * Tells the cloud drive grid how many columns each row takes, using the entry adapter's view type
 * for the position.
 */
package app.download.ui;

import androidx.recyclerview.widget.GridLayoutManager;

public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final CloudDriveFragment fragment;
    public final GridLayoutManager layoutManager;

    public HeaderSpanSizeLookup(CloudDriveFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    // Header rows (view type -1) span the full width of the grid.
    @Override
    public final int getSpanSize(int position) {
        // With a span count of 3 a header returns 3 and any other item returns 1.
        return fragment.entryAdapter.getItemViewType(position) == -1 ? layoutManager.getSpanCount() : 1;
    }
}
