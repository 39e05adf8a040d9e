/*
 * Runnable that takes an int code, a target and an extra object, and performs one of four actions.
 * Codes 0 and 1 pass the pair to W1.b and c_2.a. Code 2 creates a tab through TabController for
 * the given Context, then posts a WebTabCloseTask carrying the presenter and the new tab id to the
 * main thread. Any other code forwards an Exception through the AdsRenderer's callback by calling
 * g.
 */
package app.task;

import android.content.Context;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.W1;
import com.drasavik.main.ui.presenter.WebBrowserManageTabPresenter;

import app.log.MainThreadPoster;
import app.support.TabController;
import app.task3.WebTabCloseTask;

import gx.e0_2;

import render.AdsRenderer;

public final class TaskRunnable implements Runnable {
    public final int i;
    public final Object target;
    public final Object obj;
    public TaskRunnable(int i, Object target, Object obj) {
        this.i = i;
        this.target = target;
        this.obj = obj;
    }

    @Override
    public final void run() {
        int i = this.i;
        Object obj = this.obj;
        Object target = this.target;
        switch (i) {
            case 0:
                W1.b((W1) target, (AdMetaInfo) obj);
                return;
            case 1:
                com.applovin.impl.mediation.c_2.a((com.applovin.impl.mediation.c_2) target, (com.applovin.impl.e3_2) obj);
                return;
            case 2:
                WebBrowserManageTabPresenter webBrowserManageTabPresenter = (WebBrowserManageTabPresenter) target;
                Context context = (Context) obj;
                // createTab runs on the calling thread; only the WebTabCloseTask is posted.
                long insertTab = TabController.getInstance(context).createTab(0L);
                MainThreadPoster.post(new WebTabCloseTask(webBrowserManageTabPresenter, insertTab));
                return;
            default:
                AdsRenderer adsRenderer = (AdsRenderer) target;
                Exception exception = (Exception) obj;
                io.bidmachine.media3.exoplayer.d_2.a_2 callback = adsRenderer.callback;
                int apiLevel = e0_2.a;
                callback.this$0.s.g(exception);
                return;
        }
    }
}
