/*
 * Tells a grid how many columns each adapter item spans, so header-like rows can stretch across
 * the full width.
 */
package app.download.ui;

import androidx.recyclerview.widget.GridLayoutManager;

public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final DownloadedListFragment fragment;
    public final GridLayoutManager layoutManager;

    public GridSpanSizeLookup(DownloadedListFragment fragment, GridLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public final int getSpanSize(int position) {
        // The view type is read from the fragment's adapter at each call, so spans follow its
        // current contents. For example, with a span count of 3, a type -2 row gets 3 and an
        // ordinary item gets 1.
        int itemViewType = fragment.adapter.getItemViewType(position);
        // View types -1 and -2 return layoutManager.getSpanCount(); every other item takes a single span.
        return (itemViewType == -1 || itemViewType == -2) ? layoutManager.getSpanCount() : 1;
    }
}
