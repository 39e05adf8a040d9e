// The app's own merged class under the Adjust SDK package: only the cases its callers use.
package com.adjust.sdk;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.task3.CloudDriveLoadCallback;
import app.ui.callback2.DownloadListView;
import app.ui.callback2.ViewState;

/**
 * Work posted to the main thread, chosen by kind. 5: a cloud delete failed; the delete state ends
 * and the view reports the failure.
 */
public final class e_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public e_2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        // Any other kind runs with no effect.
        if (kind == 5) {
            // target must be a CloudDriveLoadCallback; its presenter holds both the state and the
            // view.
            CloudDrivePresenter presenter = ((CloudDriveLoadCallback) target).presenter;
            // The state is handled before the view check, so it changes whether or not a view is
            // attached.
            presenter.runOrQueueAction(ViewState.DELETE);
            DownloadListView view = (DownloadListView) presenter.view;
            // The view may be gone by the time this runs; then the failure is not shown.
            if (view != null) {
                view.onFailure((Exception) arg);
            }
        }
    }
}
