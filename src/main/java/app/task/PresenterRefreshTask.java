/*
 * A Runnable that, for kind 0, calls pi_2.a on its target. For any other kind it reloads a
 * DownloadedListPresenter's list with -1 as the second argument.
 */
package app.task;

import com.inmobi.media.pi_2;

import app.log.Logger2;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;

public final class PresenterRefreshTask implements Runnable {
    public final int kind;
    public final Object target;

    public PresenterRefreshTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                pi_2.a((pi_2) this.target);
                return;
            default:
                DownloadedListPresenter downloadedListPresenter = (DownloadedListPresenter) this.target;
                Logger2 logger2 = DownloadedListPresenter.logger;
                // currentCategory is read when the task runs, not when it is built, so the
                // category in effect at run time is the one reloaded.
                downloadedListPresenter.reloadList(downloadedListPresenter.currentCategory, -1L);
                return;
        }
    }
}
