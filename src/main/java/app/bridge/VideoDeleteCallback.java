/*
 * When a delete completes, casts the presenter's view to ShareActionView and calls hideShareEmpty
 * on it; a null view is skipped.
 */
package app.bridge;

import app.download3.DownloadManager2;
import app.ui.callback2.ShareActionView;

import com.drasavik.main.ui.presenter.DownloadTaskVideoPlayPresenter;

/**
 * After the video player's delete, the player screen is told that the video is gone.
 */
public final class VideoDeleteCallback implements DownloadManager2.CompletionCallback {
    public final DownloadTaskVideoPlayPresenter presenter;

    public VideoDeleteCallback(DownloadTaskVideoPlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onComplete() {
        // The cast throws ClassCastException if the view is not a ShareActionView.
        ShareActionView view = (ShareActionView) this.presenter.view;
        if (view != null) {
            view.hideShareEmpty();
        }
    }
}
