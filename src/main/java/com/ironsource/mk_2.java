// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.ui.callback2.DownloadListView;
import app.ui.callback2.ViewState;

public class mk_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public mk_2(int p0, Object p1, Object p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    /**
     * CloudDrivePresenter (kind 1), on the main thread after an entry was deleted: the DELETE
     * state ends, the view reports the success and the current folder is loaded again.
     */
    @Override
    public void run() {
        // first must be a CloudDrivePresenter whatever kind holds, or the cast throws
        // ClassCastException.
        CloudDrivePresenter presenter = (CloudDrivePresenter) this.first;
        // This runs before the view check, so the DELETE state ends even when the view is null.
        presenter.runOrQueueAction(ViewState.DELETE);
        DownloadListView view = (DownloadListView) presenter.view;
        // With no view, the success report and the reload below are both skipped.
        if (view == null) {
            return;
        }
        view.onPaused();
        presenter.onPlayerResumed(0L);
    }
}
