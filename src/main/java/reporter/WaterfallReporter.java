/*
 * Turns the fast scroller's drag range into a selection change on the fragment's adapter,
 * selecting or clearing every row between the two ends.
 */
package reporter;

import app.download.ui.DownloadedListFragment;
import app.norritro.ui.DownloadListAdapter2;

import browser.FastScroller;

/**
 * Selects or deselects the rows a drag on the downloaded list passes over.
 */
public final class WaterfallReporter implements FastScroller.SelectionListener {
    public final DownloadedListFragment fragment;

    public WaterfallReporter(DownloadedListFragment fragment) {
        this.fragment = fragment;
    }

    /** The positions are the list's; the adapter selects by content position. */
    @Override
    public void onRangeChanged(int startPosition, int endPosition, boolean selected) {
        // The adapter is read from the fragment on each call, so a replaced adapter is the one
        // used.
        DownloadListAdapter2 adapter = fragment.adapter;
        // Both ends go through the same mapping, so the range matches the adapter's own data
        // rather than the list's rows.
        int start = adapter.getContentPosition(startPosition);
        int end = adapter.getContentPosition(endPosition);
        if (selected) {
            adapter.selectRange(start, end);
        } else {
            adapter.deselectRange(start, end);
        }
    }
}
