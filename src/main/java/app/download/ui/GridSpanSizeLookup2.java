/*
 * Tells a GridLayoutManager how many columns each item of a LocalVideoListFragment's adapter
 * occupies.
 */
package app.download.ui;

import androidx.recyclerview.widget.GridLayoutManager;

public final class GridSpanSizeLookup2 extends GridLayoutManager.SpanSizeLookup {

    public final LocalVideoListFragment adapter;
    public final GridLayoutManager layoutManager;

    public GridSpanSizeLookup2(LocalVideoListFragment adapter, GridLayoutManager layoutManager) {
        super();
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public final int getSpanSize(int position) {
        // Items of view type -1 take the whole row
        if (adapter.adapter.getItemViewType(position) == -1) {
            // With a span count of 3, an item of type -1 returns 3 and fills its own row, while
            // every other item returns 1, so three of them sit side by side.
            return layoutManager.getSpanCount();
        } else {
            return 1;
        }
    }

}
