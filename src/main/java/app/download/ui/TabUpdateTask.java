/*
 * Deferred task that starts a selection at the adapter position mapped from the stored index, but
 * only if the local video list is still attached and has a FastScroller.
 */
package app.download.ui;

import browser.FastScroller;

public final class TabUpdateTask implements Runnable {
    public final LocalFileItemListener fragment;
    public final int tabIndex;

    public TabUpdateTask(LocalFileItemListener fragment, int tabIndex) {
        this.fragment = fragment;
        this.tabIndex = tabIndex;
    }

    @Override
    public final void run() {
        LocalVideoListFragment listFragment = fragment.fragment;
        if (!listFragment.isDetached()) {
            FastScroller scroller = listFragment.swipeTouchListener;
            if (scroller != null) {
                // toAdapterPosition converts the stored item index into the adapter's own position
                // before the selection starts.
                scroller.startSelection(listFragment.adapter.toAdapterPosition(tabIndex), false);
            }
        }
    }
}
