// The app's own merged class under the Vungle SDK package: only the cases its callers use.
package com.vungle.ads.internal.presenter;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.ui.callback2.DownloadListView;
import app.ui.callback2.ViewState;

/**
 * Work posted on an owner, chosen by kind. 1: the cloud drive shows its loading dialog while the
 * account's user info is fetched.
 */
public final class a_2 implements Runnable {
    /**
     * For kind 1, target must be a CloudDrivePresenter or the cast throws.
     */
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 1 does nothing.
        if (kind == 1) {
            // The view is read when run executes, not when the runnable is built; a null view
            // skips the call.
            DownloadListView view = (DownloadListView) ((CloudDrivePresenter) target).view;
            if (view != null) {
                view.addItem(ViewState.LOADING);
            }
        }
    }
}
