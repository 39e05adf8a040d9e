/*
 * Bridges a SelectionAdapter's change events to the download select fragment, so that each
 * selection change makes the fragment refresh its selection state while it still has a view.
 */
package callbacks;

import app.ads.recycler.SelectionAdapter;
import app.download.ui.DownloadedSelectFragment;

/**
 * Redraws the select screen's count and buttons whenever its list's selection changes.
 */
public final class AdapterItemCallback implements SelectionAdapter.SelectionChangeListener {
    public final DownloadedSelectFragment fragment;

    public AdapterItemCallback(DownloadedSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged() {
        // Selection can change after the view is gone; nothing is redrawn then.
        if (fragment.getView() != null) {
            // Runs once for every change event, so a series of changes redraws each time.
            fragment.refreshSelectionState();
        }
    }
}
