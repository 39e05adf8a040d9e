/*
 * Answers the scrollbar's enabled query straight from the fragment's hasExtraItems flag.
 */
package callbacks;

import app.download.ui.LocalVideoListFragment;
import scroll.RecyclerScrollbar;

/**
 * Lets the local video list's scrollbar show only while the list holds more items than its layout
 * shows at once.
 */
public final class DividerCallback implements RecyclerScrollbar.StateProvider {
    public final LocalVideoListFragment fragment;

    public DividerCallback(LocalVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isEnabled() {
        // The flag is read on every query and never cached, so the scrollbar sees a change the
        // next time it asks.
        return fragment.hasExtraItems;
    }
}
