/*
 * Records a visit: when run, it passes the stored timestamp and the current wall-clock time to the
 * presenter's bookmark store through updateLastVisitTime.
 */
package app.task3;

import com.drasavik.main.ui.presenter.WebBrowserHomePresenter;

import app.support.BookmarkController;

public final class HistoryTimeRecordTask implements Runnable {

    public final WebBrowserHomePresenter presenter;
    public final long timestamp;

    public HistoryTimeRecordTask(WebBrowserHomePresenter presenter, long timestamp) {
        this.presenter = presenter;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        BookmarkController bookmarkStore = presenter.bookmarkStore;
        // The time is taken when run executes, not at construction, so a queued task records when
        // it actually ran.
        long currentTime = System.currentTimeMillis();

        bookmarkStore.updateLastVisitTime(timestamp,currentTime);
    }
}
