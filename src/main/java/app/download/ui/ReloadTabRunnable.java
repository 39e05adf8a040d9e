/*
 * Run later to refresh one item of the downloaded list. It passes the adapter item at the stored
 * position to the tab listener, and skips the work if the fragment has been detached or has no tab
 * listener.
 */
package app.download.ui;

import app.ui.common.TabListener;

public final class ReloadTabRunnable implements Runnable {
    public final int position;
    public final DownloadedListFragment owner;

    public ReloadTabRunnable(DownloadedListFragment downloadedListFragment, int i) {
        this.owner = downloadedListFragment;
        this.position = i;
    }

    @Override
    public final void run() {
        DownloadedListFragment downloadedListFragment = this.owner;
        if (downloadedListFragment.isDetached()) {
            return;
        }
        TabListener tabListener = downloadedListFragment.tabListener;
        if (tabListener != null) {
            // The position is resolved when the runnable runs, so it refers to whatever item sits
            // there at that time.
            tabListener.notifyItem(downloadedListFragment.adapter.getItemAt(this.position), false);
        }
    }
}
