/*
 * Sets span sizes for the downloaded album grid: an item whose adapter view type is -1 fills a
 * whole row, and every other item takes one span, so with 4 spans a -1 item returns 4 and the rest
 * return 1.
 */
package app.download.ui;

import androidx.recyclerview.widget.GridLayoutManager;

public final class GridSpanSizeLookup3 extends GridLayoutManager.SpanSizeLookup {
    public final DownloadedAlbumListFragment fragment;
    public final GridLayoutManager manager;

    public GridSpanSizeLookup3(DownloadedAlbumListFragment fragment, GridLayoutManager manager) {
        super();
        this.fragment = fragment;
        this.manager = manager;
    }

    @Override
    public final int getSpanSize(final int position) {
        return (this.fragment.adapter.getItemViewType(position) == -1) ? this.manager.getSpanCount() : 1;
    }
}
