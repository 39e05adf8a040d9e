/*
 * Listener that forwards a ready item's cursor, bundle and int to the presenter's ShareActionView
 * through openShareTarget.
 */
package app.task3;

import android.os.Bundle;

import com.drasavik.main.ui.presenter.DownloadTaskVideoPlayPresenter;

import app.download.database.DownloadTaskCursor;
import app.download.ResultHolder;
import app.ui.callback2.ShareActionView;

public final class VideoPlayCallback implements ResultHolder.ResultListener {
    public final DownloadTaskVideoPlayPresenter presenter;

    public VideoPlayCallback(DownloadTaskVideoPlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onItemReady(DownloadTaskCursor downloadTaskCursor, Bundle bundle, int i) {
        ShareActionView view = (ShareActionView) this.presenter.view;
        // The view is read when the callback fires, and a null view drops the item.
        if (view == null) {
            return;
        }

        view.openShareTarget(downloadTaskCursor, bundle, i);
    }
}
