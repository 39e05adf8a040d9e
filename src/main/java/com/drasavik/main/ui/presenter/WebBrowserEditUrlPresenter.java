/*
 * Drives the browser-history screen of a CategoryView: clearing all history, deleting one entry by
 * id, copying a URL to the clipboard, and queuing a dispatch for a name. onTaskReset runs a
 * ClearHistoryTask and onTaskDone a HostLookupTask with the id; on success each callback calls
 * onTaskNamed(currentUrl) to repeat the last request. Both tasks are held in fields so onDestroyed
 * can cancel them and drop their listeners.
 */
package com.drasavik.main.ui.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import app.task2.ClearHistoryTask;
import app.task2.HostLookupTask;

import app.events.DispatchRunnable;

import app.ui.callback2.CategoryView;
import app.ui.callback2.TaskListener;

import app.log.TaskExecutor;
import app.log.Logger2;
import app.log.ThreadPools;

import app.data.BrowserHistoryDatabase;

import ui.MvpView;
import app.support.ConfigPrefs;

import tasks.MainPresenterDispatcher;

import app.mvp.BasePresenter;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class WebBrowserEditUrlPresenter extends BasePresenter implements TaskListener {

    @Override
    public final void onTaskReset() {
        CategoryView view = (CategoryView) this.view;
        if (view == null) {
            return;
        }

        ClearHistoryTask task = new ClearHistoryTask(view.getContext());
        clearHistoryTask = task;
        task.listener = clearHistoryCallback;
        TaskExecutor.execute(task, new Void[0]);
    }

    @Override
    public final void onTaskError(String url) {
        Object view = this.view;
        if (view == null) {
            return;
        }
        Context context = ((CategoryView) view).getContext();
        // A null or empty url copies nothing and shows no toast.
        if (!TextUtils.isEmpty(url)) {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (!TextUtils.isEmpty(url)) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("link", url));
                Toast.makeText(context, R.string.link_copied, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onTaskNamed(String name) {
        // currentUrl is stored before the work is queued, so the callbacks below can repeat the
        // same request after a clear or delete.
        currentUrl = name;
        ThreadPools.normalPriorityExecutor.execute(new DispatchRunnable(5, this, name));
    }

    @Override
    public final void onStarted() {
        CategoryView view = (CategoryView) this.view;
        if (view == null) {
            return;
        }
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. On the first launch nothing is scheduled; later launches post
        // MainPresenterDispatcher after 500 ms.
        if (ConfigPrefs.getLaunchTimes(view.getContext()) > 1) {
            Handler handler = new Handler();
            handler.postDelayed(new MainPresenterDispatcher(view, 0), 500L);
        }
    }

    @Override
    public final void onDestroyed() {
        if (deleteHistoryTask != null) {
            deleteHistoryTask.cancel(true);
            deleteHistoryTask.listener = null;
            deleteHistoryTask = null;
        }
        if (clearHistoryTask != null) {
            clearHistoryTask.cancel(true);
            clearHistoryTask.listener = null;
            clearHistoryTask = null;
        }
    }

    @Override
    public final void onViewAttached(MvpView view) {
        // browserHistory stays null until a view attaches, and the view must be a CategoryView.
        CategoryView allHistory = (CategoryView) view;
        browserHistory = new BrowserHistoryDatabase(allHistory.getContext());
    }

    @Override
    public final void onTaskDone(long id) {
        CategoryView view = (CategoryView) this.view;
        if (view == null) {
            return;
        }
        HostLookupTask task = new HostLookupTask(view.getContext());
        deleteHistoryTask = task;
        task.listener = deleteHistoryCallback;
        // The id is the task's only Long parameter.
        TaskExecutor.execute(task, new Long[]{id});
    }


    public static final Logger2 LOG = new Logger2("WebBrowserEditUrlContract");
    public BrowserHistoryDatabase browserHistory;
    public String currentUrl;
    public ClearHistoryTask clearHistoryTask;
    /**
     * onError shows the message through showCategory; onResult shows the empty state and then
     * repeats the last onTaskNamed whatever the result.
     */
    public final ClearHistoryTask.ClearHistoryListener clearHistoryCallback = new ClearHistoryTask.ClearHistoryListener() {
        @Override
        public final void onError(String error) {
            CategoryView view = (CategoryView) WebBrowserEditUrlPresenter.this.view;
            if (view == null) {
                return;
            }
            view.showCategory(error);
        }

        @Override
        public final void onResult(boolean result) {
            CategoryView view = (CategoryView) WebBrowserEditUrlPresenter.this.view;
            if (view == null) {
                return;
            }
            view.showCategoryEmpty();
            onTaskNamed(currentUrl);
        }

    };
    public HostLookupTask deleteHistoryTask;
    /**
     * This callback has no view check, since onTaskNamed queues its work without one; a failed
     * delete is only logged.
     */
    public final HostLookupTask.HostListener deleteHistoryCallback = new HostLookupTask.HostListener() {
        @Override
        public final void onResult(boolean isDeleted) {
            if (isDeleted) {
                onTaskNamed(currentUrl);
            } else {
                LOG.error("Failed to delete browser history!", null);
            }
        }

    };
}
