// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import app.ui.callback2.ManagerView;

/**
 * Work posted on an owner, chosen by kind. 2: no download is selected, so the list's batch
 * actions are dimmed.
 */
public final class e0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public e0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ManagerView view = (ManagerView) ((DownloadedListPresenter) target).view;
            if (view != null) {
                view.showManagerDone();
            }
        }
    }
}
