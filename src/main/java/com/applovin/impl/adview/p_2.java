/*
 * Dispatches on kind to one of two owners. Kind 3, for a DownloadFromWebBrowserPresenter with an
 * attached view, makes sure a current tab exists, reads that tab's id and posts a
 * ResolveDownloadUrlTask with it. Kind 5 calls a UmpCallback's onNetworkComplete and then
 * onComplete. Other kinds do nothing.
 */
package com.applovin.impl.adview;

import android.content.Context;

import app.log.MainThreadPoster;
import app.support.ConfigPrefs;
import app.support.TabController;
import app.task3.ResolveDownloadUrlTask;
import app.ui.callback2.AlbumView;
import app.ump.UmpCallback;

import com.drasavik.main.ui.presenter.DownloadFromWebBrowserPresenter;

/**
 * Work posted on an owner, chosen by kind. 3: the browser opens for the first time; a current
 * tab is made when there is none, and the browser shows it, or the URL MainActivity kept for it
 * (ResolveDownloadUrlTask). 5: the failure task of a consent request: the callback goes on as if
 * the step were done.
 */
public final class p_2 implements Runnable {

    public final Object target;
    public final int kind;

    public p_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            DownloadFromWebBrowserPresenter presenter = (DownloadFromWebBrowserPresenter) target;
            AlbumView view = (AlbumView) presenter.view;
            // Without a view there is no Context, so nothing happens.
            if (view == null) {
                return;
            }
            Context context = view.getContext();
            // This runs before the id is read, so getCurrentTabId sees a tab that exists.
            TabController.getInstance(context).ensureCurrentTab();
            long tabId = ConfigPrefs.getCurrentTabId(context);
            MainThreadPoster.post(new ResolveDownloadUrlTask(presenter, tabId, false));
        } else if (kind == 5) {
            UmpCallback callback = (UmpCallback) target;
            callback.onNetworkComplete();
            callback.onComplete();
        }
    }
}
