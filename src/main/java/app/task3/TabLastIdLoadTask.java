/*
 * Looks up the id of the last tab in a tab group and posts it to a ManageTabRunnable through
 * MainThreadPoster, or posts -1 when the group has no tabs.
 */
package app.task3;

import android.database.Cursor;

import com.drasavik.main.ui.presenter.WebBrowserManageTabPresenter;

import app.support.TabController;

import app.log.MainThreadPoster;

public final class TabLastIdLoadTask implements Runnable {
    public final WebBrowserManageTabPresenter presenter;
    public final TabController storage;
    public final long tabGroupId;

    public TabLastIdLoadTask(long tabGroupId, WebBrowserManageTabPresenter presenter, TabController storage) {
        this.presenter = presenter;
        this.storage = storage;
        this.tabGroupId = tabGroupId;
    }

    @Override
    public final void run() {
        long lastTabId;
        long groupId = this.tabGroupId;
        Cursor cursor = null;
        try {
            // No ORDER BY is given, so "last" means the last row in whatever order SQLite returns.
            cursor = this.storage.tabDbHelper.database.getReadableDatabase().query("tab", new String[]{"_id"}, "tab_group_id = ? ", new String[]{String.valueOf(groupId)}, null, null, null);
            if (cursor != null && cursor.moveToLast()) {
                lastTabId = cursor.getLong(0);
            } else {
                // The group has no tabs
                lastTabId = -1L;
            }
        } finally {
            // The finally block closes the cursor even when the query or read throws; in that case
            // the exception propagates and nothing is posted.
            if (cursor != null) {
                cursor.close();
            }
        }
        MainThreadPoster.post(new ManageTabRunnable(this.presenter, lastTabId));
    }
}
