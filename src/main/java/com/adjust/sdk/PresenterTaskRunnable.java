/*
 * Packs two arguments with a type code so a callback can run later. Types 0 and 1 forward to
 * static methods, and type 2 handles a detected video URL in WebBrowserPresenter. Other types pass
 * a ClientException2 to a ResultCallback2's onFailure.
 */
package com.adjust.sdk;

import com.ironsource.za_2;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.drasavik.main.ui.presenter.WebBrowserPresenter;

import browser.VideoDetector;

import cloud.alvania.ResultCallback2;

import app.ui.callback2.DetailView;

import core.Logger;
import app.log.ThreadPools;

import errors.ClientException2;

// Runs one of several deferred actions on two arguments, chosen by type.
public final class PresenterTaskRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int type;

    public PresenterTaskRunnable(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ActivityHandler.w((ActivityHandler) this.first, (AdjustPlayStoreSubscription) this.second);
                return;
            case 1:
                za_2.o((LevelPlayAdInfo) this.first, (za_2) this.second);
                return;
            case 2:
                WebBrowserPresenter presenter = (WebBrowserPresenter) this.first;
                VideoDetector.VideoUrlEvent event = (VideoDetector.VideoUrlEvent) this.second;
                Logger log = WebBrowserPresenter.log;
                DetailView view = (DetailView) presenter.view;
                // Both a view and an event are required. The view is switched to its empty detail
                // state before the URL and title are processed.
                if (view != null && event != null) {
                    view.showDetailEmpty();
                    String url = event.url;
                    String title = event.title;
                    // presenter.view is read again after showDetailEmpty(); if it is now null, the
                    // pending item is cleared and no task starts.
                    if ((DetailView) presenter.view == null) {
                        presenter.pendingItem = null;
                        return;
                    }

                    // The presenter, URL and title go into a c0_2 task with 1 as the last
                    // argument, and that task is run on the normal-priority executor.
                    com.applovin.impl.mediation.c0_2 task = new com.applovin.impl.mediation.c0_2(presenter, url, title, 1);
                    ThreadPools.normalPriorityExecutor.execute(task);
                }
                return;
            default:
                ResultCallback2 callback = (ResultCallback2) this.first;
                ClientException2 exception = (ClientException2) this.second;
                callback.onFailure(exception);
        }

    }
}
