/*
 * Deferred task that starts a drag selection in the cloud drive fragment at an item index,
 * converting it to an adapter position first; it does nothing when the fragment is detached or has
 * no drag-select listener.
 */
package app.download.ui;

import browser.FastScroller;

public final class LoadPageRunnable implements Runnable {
    public final FragmentHolder owner;
    /**
     * An index into the entries, not an adapter position; run converts it with toAdapterPosition.
     */
    public final int index;

    public LoadPageRunnable(FragmentHolder owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void run() {
        CloudDriveFragment fragment = owner.fragment;
        if (!fragment.isDetached()) {
            FastScroller selectionListener = fragment.dragSelectListener;
            if (selectionListener != null) {
                selectionListener.startSelection(
                        fragment.entryAdapter.toAdapterPosition(index), false);
            }
        }
    }
}
