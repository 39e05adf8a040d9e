/*
 * Deferred step that starts a touch-drag selection in the host fragment at the given position,
 * seeded with the item's current selected flag. It does nothing if the fragment is detached or has
 * no touch listener.
 */
package app.ui.dialog;

import model.DownloadItem;

public final class SelectChangeRunnable implements Runnable {
    public final int position;
    public final DownloadItem item;
    public final SelectAllChecker adapter;

    public SelectChangeRunnable(SelectAllChecker adapter, int position, DownloadItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void run() {
        ImageVideoSelectFragment host = adapter.fragment;
        if (!host.isDetached() && host.touchSelectListener != null) {
            host.touchSelectListener.startSelection(position, item.selected);
        }
    }
}
