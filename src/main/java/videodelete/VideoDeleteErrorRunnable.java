/*
 * A Runnable carrying a presenter and an exception: when run, it logs the failure through the
 * presenter's logger and hides the progress on the presenter's view.
 */
package videodelete;

import app.ui.callback2.DownloadItemView;

import com.drasavik.main.ui.presenter.CloudVideoViewPresenter;

/**
 * The details of a cloud video could not be had; the player says so.
 */
public final class VideoDeleteErrorRunnable implements Runnable {
    public final CloudVideoViewPresenter presenter;
    public final Exception error;

    public VideoDeleteErrorRunnable(CloudVideoViewPresenter presenter, Exception error) {
        this.presenter = presenter;
        this.error = error;
    }

    @Override
    public void run() {
        CloudVideoViewPresenter.LOG.error("Get details failed", error);
        DownloadItemView view = (DownloadItemView) presenter.view;
        // A null view skips the hide, leaving only the log line.
        if (view != null) {
            view.hideProgress();
        }
    }
}
