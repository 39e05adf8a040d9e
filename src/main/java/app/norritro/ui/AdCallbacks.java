/*
 * For kind 0, target is the tapped view holder. Running first clears its pending-click flag. It
 * then checks that the holder is still bound to a BookmarkAdapter at a valid position and that the
 * adapter has its host, since the list may have changed during the animation. The bookmark at that
 * position goes to the home fragment's parent if that parent implements the browser callback.
 */
package app.norritro.ui;

import androidx.fragment.app.Fragment;

import app.download.ui.WebBrowserHomeFragment;

/**
 * Posted work on a bookmark tile, chosen by kind. 0: the tile was tapped and its press animation
 * ran; the bookmark opens in the browser that hosts the home page.
 */
public final class AdCallbacks implements Runnable {
    public final Object target;
    public final int kind;

    public AdCallbacks(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            BookmarkAdapter.BookmarkViewHolder holder = (BookmarkAdapter.BookmarkViewHolder) target;
            // The flag is cleared first so the tile can take a new tap even when a check below
            // ends the run.
            holder.clickPending = false;
            BookmarkAdapter adapter = (BookmarkAdapter) holder.getBindingAdapter();
            int position = holder.getBindingAdapterPosition();
            // getBindingAdapterPosition returns -1 when the holder is no longer bound, which
            // position < 0 catches.
            if (adapter == null || adapter.deleteDialogHost == null || position < 0 || position >= adapter.getItemCount()) {
                return;
            }
            Fragment parent = adapter.deleteDialogHost.homeFragment.getParentFragment();
            if (parent instanceof WebBrowserHomeFragment.WebBrowserHomeCallback) {
                ((WebBrowserHomeFragment.WebBrowserHomeCallback) parent).openWebPage(adapter.getBookmark(position));
            }
        }
    }
}
