// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import app.log.MainThreadPoster;

import com.drasavik.main.ui.presenter.WebBrowserManageTabPresenter;

/**
 * Work run off the main thread, chosen by kind. 3: closes every browser tab, then the tab manager
 * loads its (now empty) list again.
 */
public final class hk_2 implements Runnable {
    public final Object target;
    public final int kind;

    public hk_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind except 3 does nothing.
        if (kind == 3) {
            WebBrowserManageTabPresenter presenter = (WebBrowserManageTabPresenter) target;
            // The store is cleared on this thread first, and only then is onConfirmCancel posted,
            // so the presenter reloads after the clear has finished.
            presenter.tabStore.clearAll();
            MainThreadPoster.post(presenter::onConfirmCancel);
        }
    }
}
