/*
 * Receives index ranges from a fast-scroller drag and writes the selected flag into the matching
 * items of the host fragment's image adapter. Each changed row is redrawn with a selection
 * payload, and the adapter's select-all checker is refreshed after every item. Both branches of
 * the range method run the same loop and differ only in the flag they write. The end-of-drag
 * method reaches the sheet view inside the host's dialog to make it draggable again.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.widget.FrameLayout;

import app.norritro.ui.DownloadImageAdapter;
import browser.FastScroller;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

import model.DownloadItem;
import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Applies FastScroller drag ranges to the host's image adapter. When the drag ends the bottom
 * sheet can be dragged again.
 */
public final class BottomSheetSelectListener implements FastScroller.SelectionListener {
    public final ImageVideoSelectFragment host;

    public BottomSheetSelectListener(ImageVideoSelectFragment host) {
        this.host = host;
    }

    @Override
    public final void onRangeChanged(int start, int end, boolean selected) {
        ImageVideoSelectFragment.logger.debug("<<>> onSelectChange, start: " + start + ", end: " + end + ", selected:" + selected);
        if (selected) {
            DownloadImageAdapter adapter = host.imageAdapter;
            // A value of -1 at either end means there is no range, so nothing changes. The loop is
            // inclusive: start 2 and end 4 touch items 2, 3 and 4.
            if (start != -1 && end != -1) {
                for (; start <= end; start++) {
                    List<DownloadItem> items = adapter.items;
                    // The list is read again on each pass and indices past its size are skipped,
                    // so a range longer than the list updates only the items that exist; with a
                    // list of 3, range 1..5 updates items 1 and 2.
                    if (items != null && start < items.size()) {
                        adapter.items.get(start).selected = true;
                        adapter.notifyItemChanged(start, DownloadImageAdapter.SELECTION_PAYLOAD);
                        SelectAllChecker checker = adapter.host;
                        if (checker != null) {
                            // This runs once per updated item, so a range of n items triggers n
                            // refreshes.
                            checker.updateState();
                        }
                    }
                }
            }
        } else {
            DownloadImageAdapter adapter = host.imageAdapter;
            if (start != -1 && end != -1) {
                for (; start <= end; start++) {
                    List<DownloadItem> items = adapter.items;
                    if (items != null && start < items.size()) {
                        adapter.items.get(start).selected = false;
                        adapter.notifyItemChanged(start, DownloadImageAdapter.SELECTION_PAYLOAD);
                        SelectAllChecker checker = adapter.host;
                        if (checker != null) {
                            checker.updateState();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onSelectionEnd() {
        // getDialog returns null when the fragment is not showing a dialog, and then nothing is
        // changed.
        Dialog dialog = host.getDialog();
        if (dialog != null) {
            FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                // The behavior is looked up from the standard bottom-sheet container view;
                // enabling dragging again lets the user swipe the sheet once the selection drag
                // has ended.
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setDraggable(true);
            }
        }
    }
}
