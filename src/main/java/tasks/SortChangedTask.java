/*
 * Applies a new sort type to a DownloadedListFragment. It first shows or hides the "sorting by"
 * banner, filled with the type's name from DefaultBrowserUtil, and then reloads the downloaded
 * list with the new sort.
 */
package tasks;

import android.view.View;

import app.browser.DefaultBrowserUtil;
import app.download.ui.DownloadedListFragment;
import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Posted when a list's sort type is set; kind picks the type of target: 1 DownloadedListFragment
 * (the "sorting by" banner follows the sort type and the list is loaded again with it).
 */
public final class SortChangedTask implements Runnable {
    public final int sortType;
    public final int kind;
    public final Object target;

    public SortChangedTask(int sortType, int kind, Object target) {
        this.sortType = sortType;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        DownloadedListFragment fragment = (DownloadedListFragment) target;
        // A fragment without a context is not attached to a host, so run stops before touching its
        // views or string resources.
        if (fragment.getContext() == null) {
            return;
        }
        // Sort type 0 means no sorting is applied, so the "sorting by" banner is hidden.
        if (sortType != 0) {
            fragment.sortAlertLayout.setVisibility(View.VISIBLE);
            // requireContext cannot throw here, because the context was checked for null above.
            fragment.sortAlertText.setText(fragment.getString(R.string.sorting_by, DefaultBrowserUtil.getSortTypeName(sortType, fragment.requireContext())));
        } else {
            fragment.sortAlertLayout.setVisibility(View.GONE);
        }
        // The reload runs on both branches and after the banner is set, so the list and the banner
        // always end in the same state.
        fragment.refreshDownloadedData();
    }
}
