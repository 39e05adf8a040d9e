/*
 * Handles the Wi-Fi state result for the downloading list. True starts a
 * NetworkUtils.WifiConnectedTask whose result goes to DownloadingListTaskCallback. False posts
 * PresenterTask kind 1 to the main thread.
 */
package app.task3;

import com.drasavik.main.ui.presenter.DownloadingListPresenter;

import lambdas.PresenterTask;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.network.NetworkUtils;

public final class DownloadingListCallback implements NetworkUtils.WifiStateListener {
    public final DownloadingListPresenter presenter;

    public DownloadingListCallback(DownloadingListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResult(boolean z) {
        Logger2 logger = DownloadingListPresenter.LOG;
        if (z) {
            // execute gets an empty Void array, so the task starts with no arguments.
            new NetworkUtils.WifiConnectedTask(new DownloadingListTaskCallback(this.presenter))
                    .execute(new Void[0]);
        } else {
            MainThreadPoster.runOnMainThread(new PresenterTask(presenter, 1));
        }
    }
}
