/*
 * Applies a fast scroller's range selection to a cloud drive list. The start and end positions are
 * mapped to content positions, and every item between them is selected or deselected.
 */
package app.download.ui;

import app.norritro.ui.CloudFileListAdapter;
import browser.FastScroller;

public final class SelectChangeListener implements FastScroller.SelectionListener {
    public final CloudDriveFragment owner;

    public SelectChangeListener(CloudDriveFragment cloudDriveFragment) {
        this.owner = cloudDriveFragment;
    }

    @Override
    public final void onRangeChanged(int i, int i2, boolean z) {
        CloudDriveFragment.logger.debug("<<>> onSelectChange, start: " + i + ", end: " + i2 + ", selected: " + z);
        CloudDriveFragment cloudDriveFragment = this.owner;
        int startIndex = cloudDriveFragment.entryAdapter.getContentPosition(i);
        int endIndex = cloudDriveFragment.entryAdapter.getContentPosition(i2);
        if (z) {
            CloudFileListAdapter adapter = cloudDriveFragment.entryAdapter;
            // If either end maps to -1, the whole range is skipped, and a start above the end
            // selects nothing. For content positions 2 and 4, the loop touches 2, 3 and 4 and
            // notifies each row's adapter position with selectionPayload, which gives a partial
            // bind.
            if (startIndex != -1 && endIndex != -1) {
                for (; startIndex <= endIndex; startIndex++) {
                    adapter.addSelection(startIndex);
                    adapter.notifyItemChanged(adapter.toAdapterPosition(startIndex), adapter.selectionPayload);
                }
            }
        } else {
            CloudFileListAdapter adapter = cloudDriveFragment.entryAdapter;
            if (startIndex != -1 && endIndex != -1) {
                for (; startIndex <= endIndex; startIndex++) {
                    adapter.removeSelection(startIndex);
                    adapter.notifyItemChanged(adapter.toAdapterPosition(startIndex), adapter.selectionPayload);
                }
            }
        }
    }
}
