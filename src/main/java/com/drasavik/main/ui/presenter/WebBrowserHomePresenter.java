/*
 * Presenter for the browser home grid, taking player-style callbacks. onCreated fetches the
 * BookmarkController singleton, which onPlayerCompleted needs. onPlayerPrepared and
 * onPlayerRefresh queue their tasks whether or not a view is attached, but onPlayerStart queues
 * BrowserTask only with a view. onPlayerCompleted deletes a bookmark row, then calls onPlayerStart
 * to queue the reload.
 */
package com.drasavik.main.ui.presenter;

import app.support.BookmarkController;
import app.task3.BrowserTask;
import app.task3.HistoryTimeRecordTask;
import app.task3.PlayerRefreshTask;
import app.ui.callback2.GridView;
import app.ui.callback2.PlayerListener;
import format.StringFormatter;
import app.log.MainThreadPoster;
import app.log.ThreadPools;
import app.mvp.BasePresenter;

public class WebBrowserHomePresenter extends BasePresenter<GridView> implements PlayerListener {
    public BookmarkController bookmarkStore;

    @Override
    public void onCreated() {
        this.bookmarkStore = BookmarkController.getInstance(MainThreadPoster.appContext);
    }

    @Override
    public void onDestroyed() {
    }

    @Override
    public void onPlayerPrepared(final long n) {
        ThreadPools.normalPriorityExecutor.execute(new HistoryTimeRecordTask(this, n));
    }

    @Override
    public void onPlayerCompleted(final long n) {
        final GridView mvpView = (GridView) this.view;
        if (mvpView == null) {
            return;
        }
        final BookmarkController bookmarkStore = this.bookmarkStore;
        // The delete runs on the calling thread and matches the row by its _id; an id with no row
        // deletes nothing.
        bookmarkStore.bookmarkDb.dbHelper.getWritableDatabase().delete("bookmark", "_id=?", new String[]{String.valueOf(n)});
        // The favourite-colour entry for the same id is reset to 0 under a key built from n and
        // the text BookmarkFavColor_.
        final String favColorKey = StringFormatter.concat(n, "BookmarkFavColor_");
        bookmarkStore.favColorCache.putInt(bookmarkStore.appContext, 0, favColorKey);
        // Reusing onPlayerStart queues BrowserTask so the grid is rebuilt without the deleted
        // bookmark.
        this.onPlayerStart();
    }

    @Override
    public void onPlayerStart() {
        final GridView mvpView = (GridView) this.view;
        if (mvpView == null) {
            return;
        }
        ThreadPools.normalPriorityExecutor.execute(new BrowserTask(this, 0));
    }

    @Override
    public void onPlayerRefresh() {
        ThreadPools.normalPriorityExecutor.execute(new PlayerRefreshTask(this, 1));
    }
}
