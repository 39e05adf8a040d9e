package app.download.ui;

import scroll.RecyclerScrollbar;

/**
 * Merged callback, switching on type. Type 0: the downloaded list's fast scroller shows only while
 * the list holds more items than fit on a page.
 */
public final class ScrollerStateListener implements RecyclerScrollbar.StateProvider {
    public final Object target;
    public final int type;

    public ScrollerStateListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public boolean isEnabled() {
        // Only type 0 is created.
        return ((DownloadedListFragment) this.target).hasMoreItems;
    }
}
