// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk.ad;

import android.view.View;

import app.download.ui.DownloadingListFragment;
import app.download3.DownloadManager2;
import downloads.DownloadItemWrapper;
import status.StatusNameUtils;
import titlebar.TitleBarClickCallback;
import worker.PauseTaskRunnable;

/**
 * Title bar callback whose only slot must hold a DownloadingListFragment when onClick runs.
 */
public class i_2 implements TitleBarClickCallback {
    public Object first;

    public i_2(Object p0) {
        this.first = p0;
    }

    /** DownloadingListFragment's "pause all": every listed task that is downloading is paused. */
    @Override
    public void onClick(View view) {
        DownloadingListFragment fragment = (DownloadingListFragment) this.first;
        DownloadManager2 manager = DownloadManager2.getInstance();
        for (DownloadItemWrapper item : fragment.adapter.items) {
            // Items whose status is not downloading are skipped and stay as they are.
            if (StatusNameUtils.isDownloading(item.taskData.version)) {
                // Each pause is its own PauseTaskRunnable on the manager's executor, so onClick
                // returns at once and the pauses run later in the executor's order. An empty list
                // queues nothing.
                manager.executor.execute(new PauseTaskRunnable(manager, item.taskData.taskId, 1));
            }
        }
    }
}
