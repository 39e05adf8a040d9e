/*
 * Takes a page bitmap and its URL, starts background work on the normal-priority pool, and shows
 * the bitmap on the stored view. The first task, built with the view's context, starts only while
 * the presenter has a view with a context. The second, built from the presenter, URL and bitmap,
 * starts on every run.
 */
package app.task3;

import android.content.Context;
import android.graphics.Bitmap;

import com.applovin.impl.mediation.w_2;
import com.ironsource.jk_2;
import com.drasavik.main.ui.presenter.WebBrowserPresenter;

import app.log.ThreadPools;
import app.ui.callback2.DetailView;

public final class SaveWebThumbnailTask implements Runnable {
    public final WebBrowserPresenter presenter;
    public final String url;
    public final Bitmap bitmap;
    public final DetailView view;

    public SaveWebThumbnailTask(WebBrowserPresenter presenter, String url, Bitmap bitmap, DetailView view) {
        this.presenter = presenter;
        this.url = url;
        this.bitmap = bitmap;
        this.view = view;
    }

    @Override
    public final void run() {
        WebBrowserPresenter.log.getClass();
        WebBrowserPresenter presenter = this.presenter;
        DetailView view = (DetailView) presenter.view;
        String currentUrl = this.url;
        Bitmap bitmap = this.bitmap;
        if (view != null) {
            Context context = view.getContext();
            if (context != null) {
                w_2 saveWebThumbnailTask = new w_2(presenter, currentUrl, bitmap, context, 1);
                ThreadPools.normalPriorityExecutor.execute(saveWebThumbnailTask);
            }
        }
        jk_2 saveBookmarkLogoTask = new jk_2(presenter, currentUrl, bitmap, 1);
        ThreadPools.normalPriorityExecutor.execute(saveBookmarkLogoTask);
        // The image goes to the view passed at construction, not to the presenter.view checked
        // above.
        this.view.showDetailImage(bitmap);
    }
}
