/*
 * Last link of the Wi-Fi check chain. The boolean from WifiConnectedTask is posted unchanged to
 * the main thread as a DownloadingListRefreshTask for the presenter.
 */
package app.task3;

import com.drasavik.main.ui.presenter.DownloadingListPresenter;

import app.log.Logger2;
import app.log.MainThreadPoster;
import app.network.NetworkUtils;

public final class DownloadingListTaskCallback implements NetworkUtils.WifiConnectedListener {
    public final DownloadingListPresenter presenter;

    public DownloadingListTaskCallback(DownloadingListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResult(boolean z) {
        Logger2 logger = DownloadingListPresenter.LOG;
        // Posting keeps the refresh on the main thread, whatever thread calls onResult.
        MainThreadPoster.runOnMainThread(new DownloadingListRefreshTask(this.presenter, z));
    }
}
