/*
 * Calls MediaUtils.renameDownloadTask for one task id and url, using the view's Context. The
 * outcome goes to a DownloadTaskVideoPlayPresenter.ActionCallback built from the presenter and the
 * same url.
 */
package app.task3;

import android.content.Context;

import com.drasavik.main.ui.presenter.DownloadTaskVideoPlayPresenter;

import app.network.MediaUtils;
import app.ui.callback2.ShareActionView;

public final class VideoPlayRunnable implements Runnable {
    public final DownloadTaskVideoPlayPresenter presenter;
    public final ShareActionView view;
    public final long taskId;
    public final String url;

    public VideoPlayRunnable(DownloadTaskVideoPlayPresenter presenter, ShareActionView view, long taskId, String url) {
        this.presenter = presenter;
        this.view = view;
        this.taskId = taskId;
        this.url = url;
    }

    @Override
    public final void run() {
        // Only the Context is taken from the view; the view itself is not passed on.
        Context context = this.view.getContext();
        String url = this.url;
        MediaUtils.renameDownloadTask(context, this.taskId, url,
                new DownloadTaskVideoPlayPresenter.ActionCallback(this.presenter, url));
    }
}
