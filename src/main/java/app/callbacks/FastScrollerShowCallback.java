/*
 * Answers the scrollbar's enabled query from the fragment's showFastScroller field.
 */
package app.callbacks;

import app.download.ui.DownloadedAlbumListFragment;

import scroll.RecyclerScrollbar;

/**
 * Shows the album list's fast scroller only while the list holds more albums than fit on a page.
 */
public final class FastScrollerShowCallback implements RecyclerScrollbar.StateProvider {
    public final DownloadedAlbumListFragment fragment;

    public FastScrollerShowCallback(DownloadedAlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isEnabled() {
        // Read on every call, so a change to the field takes effect at the next query.
        return fragment.showFastScroller;
    }
}
