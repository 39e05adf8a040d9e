/*
 * Refreshes the downloaded list for one task. It walks from the activity's tab pager to the
 * Downloaded tab fragment, then to its parent list fragment and that fragment's list page. It then
 * schedules a DownloadTaskLoadRunnable for the task ID on the high-priority executor. If either
 * fragment cannot be found, it logs an error and does nothing else.
 */
package app.ui.listeners2;

import androidx.fragment.app.Fragment;

import app.download.ui.DownloadedListFragment;
import app.download.ui.DownloadedParentListFragment;
import app.download.ui.DownloadedTabFragment;
import app.download.ui.DownloadTaskLoadRunnable;
import app.download3.DownloadManager2;
import app.log.ThreadPools;

import com.drasavik.main.ui.activity.MainActivity;

public final class DownloadedListRefresher implements Runnable {
    public final long taskId;
    public final MainActivity activity;

    public DownloadedListRefresher(MainActivity activity, long taskId) {
        this.activity = activity;
        this.taskId = taskId;
    }
    @Override
    public void run() {

        DownloadedTabFragment downloadedTabFragment = (DownloadedTabFragment) this.activity.getTabManager().pagerAdapter.findFragmentByTag("Downloaded");
        if (downloadedTabFragment != null) {
            // The list fragment is the first page of the tab's parent list, which the tab holds
            // under its tag.
            Fragment parent = downloadedTabFragment.getChildFragmentManager().findFragmentByTag("DownloadedParentListFragment");
            // A missing parent, or one of another type, yields null; this fails the check below
            // and is logged as a missing list fragment.
            Fragment downloadedListFragment = parent instanceof DownloadedParentListFragment ? ((DownloadedParentListFragment) parent).getDownloadedListFragment() : null;
            if (downloadedListFragment instanceof DownloadedListFragment) {
                DownloadedListFragment listFragment = (DownloadedListFragment) downloadedListFragment;
                DownloadManager2 instance = DownloadManager2.getInstance();
                DownloadTaskLoadRunnable task = new DownloadTaskLoadRunnable(listFragment, instance, this.taskId);
                ThreadPools.highPriorityExecutor.execute(task);
                return;
            }
            DownloadedTabFragment.LOG.error("Failed to get DownloadedListFragment", null);
            return;
        }
        MainActivity.LOG.error("Failed to get DownloadedTabFragment", null);
    }
}
