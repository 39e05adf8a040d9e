/*
 * Runs only while the parent fragment is added and has its pager. It selects page 0 and then, if
 * the list fragment and its adapter exist, asks that list's presenter to locate the task whose
 * value the event carries.
 */
package app.media;

import app.download.ui.DownloadedListFragment;
import app.download.ui.DownloadedParentListFragment;
import app.ui.dialog.ImageVideoSelectFragment;

/**
 * Shows an already downloaded item: the downloaded page switches to its list and the list
 * scrolls to the task the event names.
 */
public final class ShowVideoRunnable implements Runnable {
    public final int kind;
    public final DownloadedParentListFragment fragment;
    public final ImageVideoSelectFragment.ValueHolder event;

    public ShowVideoRunnable(int kind, DownloadedParentListFragment fragment, ImageVideoSelectFragment.ValueHolder event) {
        this.kind = kind;
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void run() {
        // A posted runnable can run after the fragment is detached or before its pager exists; in
        // that case it does nothing.
        if (!fragment.isAdded() || fragment.viewPager == null) {
            return;
        }
        fragment.viewPager.setCurrentItem(0);
        DownloadedListFragment listFragment = fragment.getDownloadedListFragment();
        // The list or its adapter may not be built yet; locateTask is then skipped rather than
        // given null.
        if (listFragment != null && listFragment.adapter != null) {
            listFragment.presenterDelegate.getPresenter().locateTask(listFragment.adapter, event.value);
        }
    }
}
