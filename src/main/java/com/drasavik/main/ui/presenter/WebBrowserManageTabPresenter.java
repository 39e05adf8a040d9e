/*
 * Presenter for the tab-management list, driven by ConfirmListener callbacks. Most callbacks check
 * that a PlaylistView is attached, then queue a background job built with that view's context.
 * onConfirmCancel starts a TabGroupLoader. It reads every row of tab_group_with_tab_view, builds
 * the group list, finds the group whose first tab is the current tab, and hands both to the view
 * on the main thread. onViewAttached must run before onConfirmShown, because tabStore stays null
 * until then.
 */
package com.drasavik.main.ui.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import app.support.ConfigPrefs;
import app.support.TabController;

import app.task.TaskRunnable;

import app.task3.TabGroupLoadTask;
import app.task3.TabLastIdLoadTask;

import app.ui.callback2.ConfirmListener;
import app.ui.callback2.PlaylistView;

import com.ironsource.dk_2;
import com.ironsource.hk_2;

import app.log.ThreadPools;

import ui.MvpView;
import app.mvp.BasePresenter;

import model.TabGroup;
import model.TabInfo;

import java.util.ArrayList;
import java.util.List;

public class WebBrowserManageTabPresenter extends BasePresenter implements ConfirmListener {
    public TabGroupLoader tabGroupLoader;
    public TabController tabStore;

    @Override
    public void onDetached() {
        // Only a loader still running is cancelled; one that is pending or finished is left alone.
        if (this.tabGroupLoader != null && this.tabGroupLoader.getStatus() == AsyncTask.Status.RUNNING) {
            this.tabGroupLoader.cancel(true);
        }
    }

    @Override
    public void onViewAttached(final MvpView view) {
        // Casts without a null check, so the attached view must be a PlaylistView.
        this.tabStore = TabController.getInstance(((PlaylistView) view).getContext());
    }

    @Override
    public void onConfirmed() {
        final PlaylistView mvpView = (PlaylistView) view;
        if (mvpView == null) {
            return;
        }
        ThreadPools.highPriorityExecutor.execute(new dk_2(1, TabController.getInstance(mvpView.getContext()), mvpView));
    }

    @Override
    public void onConfirmDeleted(final long geckoSessionTabId) {
        final PlaylistView mvpView = (PlaylistView) view;
        if (mvpView == null) {
            return;
        }
        // The confirmed id goes to the TabGroupLoadTask along with the TabController singleton for
        // the view's context.
        ThreadPools.normalPriorityExecutor.execute(new TabGroupLoadTask(geckoSessionTabId, this, TabController.getInstance(mvpView.getContext())));
    }

    @Override
    public void onConfirmCancel() {
        final PlaylistView mvpView = (PlaylistView) view;
        if (mvpView == null) {
            return;
        }
        (this.tabGroupLoader = new TabGroupLoader(mvpView.getContext(), ConfigPrefs.getCurrentTabId(mvpView.getContext()))).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public void onConfirmReset() {
        final PlaylistView mvpView = (PlaylistView) view;
        if (mvpView == null) {
            return;
        }
        mvpView.getContext();
        ThreadPools.normalPriorityExecutor.execute(new hk_2(this, 3));
    }

    @Override
    public void onConfirmTimeout(final long n) {
        final PlaylistView mvpView = (PlaylistView) view;
        if (mvpView == null) {
            return;
        }
        // n is passed to the TabLastIdLoadTask together with the TabController for the view's
        // context.
        ThreadPools.normalPriorityExecutor.execute(new TabLastIdLoadTask(n, this, TabController.getInstance(mvpView.getContext())));
    }

    @Override
    public void onConfirmShown() {
        // Unlike the other callbacks this has no view check and uses the tabStore field set in
        // onViewAttached.
        this.tabStore.tabCache.clear();
    }

    @Override
    public void onConfirmDismiss() {
        final PlaylistView mvpView = (PlaylistView) view;
        if (mvpView == null) {
            return;
        }
        ThreadPools.normalPriorityExecutor.execute(new TaskRunnable(2, this, mvpView.getContext()));
    }

    /**
     * Inner, non-static AsyncTask so onPostExecute can read the presenter's current view.
     * selectedIndex is written in the background and read after completion.
     */
    @SuppressLint("StaticFieldLeak")
    public final class TabGroupLoader extends AsyncTask<Void, Void, List<TabGroup>> {
        public int selectedIndex;
        public final TabController tabStore;
        public final long tabToSelectId;
        
        public TabGroupLoader(final Context context, final long tabToSelectId) {
            // -1 means no group matched; it stays so when tabToSelectId is not positive or no
            // group's first tab has that id.
            this.selectedIndex = -1;
            this.tabStore = TabController.getInstance(context);
            this.tabToSelectId = tabToSelectId;
        }
        
        @Override
        public final List<TabGroup> doInBackground(final Void... p0) {
            final ArrayList<TabGroup> list = new ArrayList<>();
            // Try-with-resources closes the cursor even if reading a column throws.
            try (Cursor cursor = this.tabStore.tabDbHelper.dbHelper.getReadableDatabase()
                    .query("tab_group_with_tab_view", null, null, null, null, null, null)) {
                // A null or empty cursor leaves the list empty, and the view then gets an empty
                // list with index -1.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        final int groupId = cursor.getInt(cursor.getColumnIndex("_id"));
                        cursor.getInt(cursor.getColumnIndex("order_id"));
                        final String title = cursor.getString(cursor.getColumnIndex("title"));
                        final int tabOrderId = cursor.getInt(cursor.getColumnIndex("tab_order_id"));
                        final String favIconPath = cursor.getString(cursor.getColumnIndex("fav_icon_local_path"));
                        final String thumbnailPath = cursor.getString(cursor.getColumnIndex("thumbnail_local_path"));
                        final long tabId = cursor.getLong(cursor.getColumnIndex("tab_id"));
                        final TabInfo tabInfo = new TabInfo();
                        tabInfo.tabId = tabId;
                        tabInfo.groupId = groupId;
                        tabInfo.title = title;
                        tabInfo.orderId = tabOrderId;
                        tabInfo.favIconPath = favIconPath;
                        tabInfo.thumbnailPath = thumbnailPath;
                        // Each row becomes its own group holding exactly one tab, so rows sharing
                        // an _id are not merged: two rows with _id 5 give two groups with id 5.
                        final TabGroup group = new TabGroup();
                        group.id = groupId;
                        group.tabs.add(tabInfo);
                        list.add(group);
                    } while (cursor.moveToNext());
                }
            }
            // Remember the position of the group whose first tab is the requested one
            final long tabToSelectId = this.tabToSelectId;
            // Example: groups whose first tabs have ids 7, 12 and 9, with tabToSelectId 12, give
            // selectedIndex 1, and the loop returns at once.
            if (tabToSelectId > 0L) {
                for (int i = 0; i < list.size(); i++) {
                    final TabGroup group = list.get(i);
                    final ArrayList<TabInfo> tabs = group.tabs;
                    // Only the first tab of each group is compared.
                    if (tabs != null && tabs.get(0) != null && ((TabInfo) group.tabs.get(0)).tabId == tabToSelectId) {
                        this.selectedIndex = i;
                        return list;
                    }
                }
            }
            return list;
        }
        
        @Override
        public final void onPostExecute(final List<TabGroup> list) {
            // onPostExecute runs on the main thread, but the view may have gone in the meantime;
            // then the loaded list is discarded.
            final PlaylistView mvpView = (PlaylistView) WebBrowserManageTabPresenter.this.view;
            if (mvpView == null) {
                return;
            }
            mvpView.setPlaylistItems(this.selectedIndex, list);
        }
    }
}
