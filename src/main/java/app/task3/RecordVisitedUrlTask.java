/*
 * Records a page visit for a URL and refreshes the last-visit time of a bookmark whose URL is
 * exactly that string. Both happen only while the presenter has a view.
 */
package app.task3;

import com.drasavik.main.ui.presenter.WebBrowserPresenter;

import app.ui.callback2.DetailView;
import app.model.Bookmark;

import java.net.MalformedURLException;
import java.net.URL;

public final class RecordVisitedUrlTask implements Runnable {
    public final WebBrowserPresenter presenter;
    public final String url;
    public final String referrer;

    public RecordVisitedUrlTask(WebBrowserPresenter presenter, String url, String referrer) {
        this.presenter = presenter;
        this.url = url;
        this.referrer = referrer;
    }

    @Override
    public final void run() {
        WebBrowserPresenter presenter = this.presenter;
        String url = this.url;
        String referrer = this.referrer;
        WebBrowserPresenter.log.getClass();
        try {
            DetailView WebBrowserView = (DetailView) presenter.view;
            if (WebBrowserView != null) {
                // Parsing comes first, so a malformed URL skips both the visit record and the
                // bookmark update. The exception is logged and not rethrown.
                URL urlObject = new URL(url);
                presenter.progressDialog.recordVisit(urlObject, referrer);

                // The bookmark lookup uses the raw string, not the parsed URL. With no match, no
                // time is written.
                Bookmark bookmark = presenter.bookmarkStore.bookmarkDb.getBookmarkByUrl(url);
                if (bookmark != null) {
                    presenter.bookmarkStore.updateLastVisitTime(bookmark.id, System.currentTimeMillis());
                }
            }
        } catch (MalformedURLException e) {
            WebBrowserPresenter.log.error(null, e);
        }
    }
}
