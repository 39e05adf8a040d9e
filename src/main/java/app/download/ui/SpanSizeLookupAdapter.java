/*
 * Sets grid span sizes for the downloaded select list, so ad rows fill a full row and every other
 * item takes one cell.
 */
package app.download.ui;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SpanSizeLookupAdapter extends GridLayoutManager.SpanSizeLookup {
    public final DownloadedSelectFragment owner;
    public final GridLayoutManager layoutManager;

    public SpanSizeLookupAdapter(DownloadedSelectFragment owner, GridLayoutManager lm) {
        this.owner = owner;
        this.layoutManager = lm;
    }

    @Override
    public final int getSpanSize(int pos) {
        // View type -1 marks an ad row: with a span count of 3, the ad spans 3 and each file spans
        // 1.
        boolean isAdView = owner.adapter.getItemViewType(pos) == -1;
        if (isAdView) {
            return layoutManager.getSpanCount();
        } else {
            return 1;
        }
    }
}
