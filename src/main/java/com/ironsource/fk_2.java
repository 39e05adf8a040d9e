// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.log.MainThreadPoster;
import app.task3.UpdateCloudDriveCountTask;

public class fk_2 implements Runnable {
    public final Object first;
    public final int kind;

    public fk_2(Object p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    /**
     * CloudDrivePresenter (kind 1): loads the transfer button status. The task counts are read on
     * this thread and the button is updated on the main thread.
     */
    @Override
    public void run() {
        // first must be a CloudDrivePresenter whatever kind holds, or the cast throws
        // ClassCastException.
        CloudDrivePresenter presenter = (CloudDrivePresenter) this.first;
        // Both values are read here, before the post, so the posted task carries values taken on
        // this thread rather than reading them on the main thread.
        int[] counts = presenter.cloudManager.getTaskCounts();
        boolean enabled = presenter.cloudManager.hasPendingTasks();
        // A new UpdateCloudDriveCountTask is built on every run, so each post carries its own
        // counts and flag.
        MainThreadPoster.post(new UpdateCloudDriveCountTask(presenter, enabled, counts));
    }
}
