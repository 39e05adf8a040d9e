/*
 * Presenter for the browsing-history screen. It queues a history load on the normal-priority pool
 * when started and again after each change. onResetDone deletes one entry through a
 * HostLookupTask, and onResetCancelled clears everything through a ClearHistoryTask. Each task's
 * result comes back through a listener field, which reloads or reports to the view. Running tasks
 * are kept in fields so onDestroyed can cancel them and detach their listeners. The attached view
 * must be a CategoryListener.
 */
package com.drasavik.main.ui.presenter;

import app.data.BrowserHistoryDatabase;
import app.dispatch.DispatchRunnable;
import app.task2.ClearHistoryTask;
import app.task2.HostLookupTask;
import app.ui.callback2.CategoryListener;
import app.ui.callback2.ResetListener;
import app.log.Logger2;
import app.log.TaskExecutor;
import app.log.ThreadPools;
import ui.MvpView;
import app.mvp.BasePresenter;

public class WebBrowserHistoryPresenter extends BasePresenter implements ResetListener {
    public static final Logger2 log = new Logger2("WebBrowserHistoryPresenter");
    public BrowserHistoryDatabase loadingDialog;
    public HostLookupTask deleteHistoryTask;
    public ClearHistoryTask clearHistoryTask;
    /**
     * Reloads the history only when the delete reports success; a failed delete just logs an error
     * and leaves the displayed list as it was.
     */
    public final HostLookupTask.HostListener deleteCallback = new HostLookupTask.HostListener() {
        @Override
        public final void onResult(final boolean success) {
            if (success) {
                final Logger2 logger = log;
                loadHistory();
            } else {
                log.error("Failed to delete browser history!", null);
            }
        }
    };
    public final ClearHistoryTask.ClearHistoryListener clearCallback = new ClearHistoryTask.ClearHistoryListener() {
        @Override
        public void onResult(final boolean success) {
            // The view is read when the result arrives and may be null by then; the callback then
            // neither updates the view nor reloads.
            final CategoryListener listener = (CategoryListener) WebBrowserHistoryPresenter.this.view;
            if (listener == null) {
                return;
            }
            // This path shows the empty state and reloads whatever boolean the task passes in.
            listener.showCategoryEmpty();
            final Logger2 logger = log;
            loadHistory();
        }
        @Override
        public void onError(final String s) {
            final CategoryListener listener = (CategoryListener) WebBrowserHistoryPresenter.this.view;
            if (listener == null) {
                return;
            }
            listener.showCategoryName(s);
        }
    };

    @Override
    public void onDestroyed() {
        // Dropping the listener as well as cancelling means a finished task no longer holds this
        // presenter's callback.
        if (clearHistoryTask != null) {
            clearHistoryTask.cancel(true);
            clearHistoryTask.listener = null;
            clearHistoryTask = null;
        }
        if (deleteHistoryTask != null) {
            deleteHistoryTask.cancel(true);
            deleteHistoryTask.listener = null;
            deleteHistoryTask = null;
        }
    }

    @Override
    public void onStarted() {
        loadHistory();
    }
    
    @Override
    public void onViewAttached(final MvpView view) {
        final CategoryListener listener = (CategoryListener) view;
        // The cast has no null check, so the attached view must be a CategoryListener; each attach
        // replaces the earlier BrowserHistoryDatabase with one built from the new context.
        this.loadingDialog = new BrowserHistoryDatabase(listener.getContext());
    }

    public void loadHistory() {
        ThreadPools.normalPriorityExecutor.execute(new DispatchRunnable(this, 4));
    }

    @Override
    public void onResetDone(final long id) {
        final CategoryListener listener = (CategoryListener) view;
        if (listener == null) {
            return;
        }
        (this.deleteHistoryTask = new HostLookupTask(listener.getContext())).listener = this.deleteCallback;
        TaskExecutor.execute(this.deleteHistoryTask, new Long[]{id});
    }

    @Override
    public void onResetCancelled() {
        final CategoryListener listener = (CategoryListener) view;
        if (listener == null) {
            return;
        }
        (this.clearHistoryTask = new ClearHistoryTask(listener.getContext())).listener = this.clearCallback;
        TaskExecutor.execute(this.clearHistoryTask, new Void[0]);
    }
}
