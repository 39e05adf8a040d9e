/*
 * Background task chosen by kind; kind 1 counts the browser's tab groups off the main thread and
 * posts the result to the home view.
 */
package app.task3;

import android.content.Context;

import app.log.MainThreadPoster;
import app.support.TabController;
import app.ui.callback2.GridView;

import com.drasavik.main.ui.presenter.WebBrowserHomePresenter;

/**
 * Work run off the main thread for a presenter, chosen by kind. 1: counts the browser's tab
 * groups and shows the count on the home page's tab button.
 */
public final class PlayerRefreshTask implements Runnable {
    public final Object target;
    public final int kind;

    public PlayerRefreshTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            WebBrowserHomePresenter presenter = (WebBrowserHomePresenter) target;
            GridView view = (GridView) presenter.view;
            // With no view attached, the tab groups are not counted and nothing is posted.
            if (view != null) {
                Context context = view.getContext();
                // Read on the calling thread, before the main-thread post.
                int tabGroupCount = TabController.getInstance(context).getTabGroupCount();
                MainThreadPoster.post(() -> {
                    // The view is read again, because it may have been detached while the post
                    // waited in the queue.
                    GridView current = (GridView) presenter.view;
                    if (current != null) {
                        current.setGridColumns(tabGroupCount);
                    }
                });
            }
        }
    }
}
