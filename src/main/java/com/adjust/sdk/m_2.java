// The app's own merged class under the Adjust SDK package: only the cases its callers use.
package com.adjust.sdk;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.ui.callback2.DownloadListView;
import app.ui.callback2.ViewState;

/**
 * first and second are untyped; run casts them for its one path.
 */
public class m_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * p0 becomes kind, p1 becomes first (the presenter) and p2 becomes second (the error).
     */
    public m_2(int p0, Object p1, Object p2) {
        this.kind = p0;
        this.first = p1;
        this.second = p2;
    }

    /**
     * CloudDrivePresenter (kind 4), on the main thread after deleting an entry failed: the DELETE
     * state ends and the view reports the failure.
     */
    @Override
    public void run() {
        // first must be a CloudDrivePresenter and second an Exception or null, or the casts throw
        // ClassCastException.
        CloudDrivePresenter presenter = (CloudDrivePresenter) this.first;
        // DELETE is handled before the view check, so the state ends even when no view is
        // attached.
        presenter.runOrQueueAction(ViewState.DELETE);
        DownloadListView view = (DownloadListView) presenter.view;
        if (view != null) {
            view.onFailure((Exception) this.second);
        }
    }
}
