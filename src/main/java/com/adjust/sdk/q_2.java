// The app's own merged class under the Adjust SDK package: only the cases its callers use.
package com.adjust.sdk;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;
import com.drasavik.main.ui.presenter.RenameCallback;

import app.ui.callback2.DownloadListView;
import app.ui.callback2.ViewState;

/**
 * Holds an untyped first, which run treats as a RenameCallback.
 */
public class q_2 implements Runnable {
    public final Object first;
    public final int kind;

    public q_2(Object p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    /**
     * RenameCallback (kind 2), on the main thread once the entry was renamed in the presenter's
     * list: the RENAME state ends, the view reports the success and shows the list again.
     */
    @Override
    public void run() {
        CloudDrivePresenter presenter = ((RenameCallback) this.first).presenter;
        // RENAME is handled before the view check, so the state ends even when no view is
        // attached.
        presenter.runOrQueueAction(ViewState.RENAME);
        DownloadListView view = (DownloadListView) presenter.view;
        if (view == null) {
            return;
        }
        view.onDownloadStopped();
        // The list is redrawn from the presenter's fileList, currentFolderId and sortType. The
        // rename must therefore already be in fileList when this runs, or the old name shows
        // again.
        view.showFinished(presenter.fileList, presenter.currentFolderId, presenter.sortType, 0L);
    }
}
