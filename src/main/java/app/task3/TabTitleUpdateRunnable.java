/*
 * Writes to the tab table of the presenter's tab database on the calling thread, and posts no
 * refresh afterwards.
 */
package app.task3;

import com.drasavik.main.ui.presenter.DownloadFromWebBrowserPresenter;

/**
 * 将页面标题写入 tab 表中对应的记录
 */
public final class TabTitleUpdateRunnable implements Runnable {
    public final DownloadFromWebBrowserPresenter presenter;
    public final long tabId;
    public final String title;

    public TabTitleUpdateRunnable(DownloadFromWebBrowserPresenter downloadfromwebbrowserpresenter, long l,
                              String s)
    {
        presenter = downloadfromwebbrowserpresenter;
        tabId = l;
        title = s;
    }

    @Override
    public final void run()
    {
        // The tab id is bound as the single argument of "_id = ? ", so an id with no row changes
        // nothing.
        presenter.thumbnailCache.tabDbHelper.dbHelper.getWritableDatabase().update("tab", com.google.android.gms.internal.gtm.a_2.b("title", title), "_id = ? ", new String[] {
            String.valueOf(tabId)
        });
    }
}
