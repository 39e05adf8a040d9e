/*
 * Updates the presenter's DownloadListView from two counts, choosing between showing a total
 * count, setting a position, or showing a retry prompt.
 */
package app.task3;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.ui.callback2.DownloadListView;

public final class UpdateCloudDriveCountTask implements Runnable {
    public final CloudDrivePresenter presenter;
    public final boolean flag;
    public final int[] counts;

    public UpdateCloudDriveCountTask(CloudDrivePresenter presenter, boolean flag, int[] counts) {
        this.presenter = presenter;
        this.flag = flag;
        this.counts = counts;
    }

    @Override
    public final void run() {
        CloudDrivePresenter.LOG.getClass();
        DownloadListView downloadListView = (DownloadListView) this.presenter.view;
        if (downloadListView == null) {
            return;
        }
        boolean showTotal = this.flag;
        int[] counts = this.counts;
        // With the flag set, the sum is shown as a count, so {2, 3} gives 5. This happens even
        // when both counts are zero.
        if (showTotal) {
            downloadListView.setCount(counts[0] + counts[1]);
            return;
        }
        // Otherwise, if both counts are at or below zero, retry is shown. If either is positive,
        // the position is set to the sum. The array needs at least two elements.
        if (counts[0] <= 0 && counts[1] <= 0) {
            downloadListView.showRetry();
        } else {
            downloadListView.setPosition(counts[0] + counts[1]);
        }
    }
}
