/*
 * Builds a thumbnail from the page URL and bitmap through GoogleSearchUrlHelper. When one is
 * produced, it posts a SaveWebThumbnailTask with the presenter, URL, thumbnail and listener to the
 * main thread. A null thumbnail ends the task with nothing posted.
 */
package app.task3;

import android.content.Context;
import android.graphics.Bitmap;

import app.log.Logger2;
import app.log.MainThreadPoster;
import app.support.GoogleSearchUrlHelper;
import app.ui.callback2.DetailView;
import com.drasavik.main.ui.presenter.WebBrowserPresenter;

public final class ThumbnailTask implements Runnable {
    public final Context context;
    public final Bitmap bitmap;
    public final DetailView listener;
    public final String url;
    public final WebBrowserPresenter presenter;

    public ThumbnailTask(WebBrowserPresenter presenter, Context context, String url, Bitmap bitmap, DetailView listener) {
        this.presenter = presenter;
        this.context = context;
        this.url = url;
        this.bitmap = bitmap;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Logger2 logger = WebBrowserPresenter.log;
        Context context = this.context;
        String url = this.url;
        Bitmap bitmap = this.bitmap;
        // Thumbnail creation runs on the thread executing this task; only the save step is posted
        // to the main thread.
        Bitmap thumbnail = GoogleSearchUrlHelper.getSearchIconBitmap(context, url, bitmap);
        if (thumbnail == null) {
        } else {
            MainThreadPoster.post(new SaveWebThumbnailTask(presenter, url, thumbnail, listener));
        }
    }
}
