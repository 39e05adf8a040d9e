/*
 * Turns a range that the fast scroller reports during a drag into select or deselect calls on the
 * select fragment's adapter.
 */
package callbacks;

import app.download.ui.DownloadedSelectFragment;
import app.norritro.ui.DownloadListAdapter2;

import browser.FastScroller;

/**
 * Selects or deselects the rows a drag on the select screen passes over.
 */
public final class DragSelectCallback implements FastScroller.SelectionListener {
    public final DownloadedSelectFragment fragment;

    public DragSelectCallback(DownloadedSelectFragment fragment) {
        this.fragment = fragment;
    }

    /** The positions are the list's; the adapter selects by content position. */
    @Override
    public void onRangeChanged(int startPosition, int endPosition, boolean selected) {
        DownloadListAdapter2 adapter = fragment.adapter;
        // Both ends go through getContentPosition because the scroller reports list positions,
        // while selectRange and deselectRange take content positions.
        int start = adapter.getContentPosition(startPosition);
        int end = adapter.getContentPosition(endPosition);
        // The flag only picks the call; the same mapped start and end go to either one.
        if (selected) {
            adapter.selectRange(start, end);
        } else {
            adapter.deselectRange(start, end);
        }
    }
}
