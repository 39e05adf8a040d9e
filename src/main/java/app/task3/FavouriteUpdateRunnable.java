/*
 * Sets the is_favourite column for a set of download task rows in one SQL update, updates the
 * matching cached task objects, and then posts a list refresh with the flag to the main thread.
 */
package app.task3;

import android.content.ContentValues;

import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import app.download.database.DownloadTaskCache;
import app.download.database.DownloadTaskDao;
import app.log.MainThreadPoster;

public final class FavouriteUpdateRunnable implements Runnable {
    public final DownloadedListPresenter presenter;
    public final boolean favourite;
    public final long[] taskIds;
    public FavouriteUpdateRunnable(DownloadedListPresenter downloadedlistpresenter, long[] al, boolean flag)
    {
        presenter = downloadedlistpresenter;
        taskIds = al;
        favourite = flag;
    }

    @Override
    public final void run()
    {
        DownloadedListPresenter listPresenter = presenter;
        long al[] = taskIds;
        boolean flag = favourite;
        DownloadTaskDao dao = listPresenter.taskManager.taskDao;
        // A missing DAO or an empty id array skips the database entirely, but the refresh is still
        // posted.
        if(dao != null && al.length != 0)
        {
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("is_favourite", Boolean.valueOf(flag));
            // One placeholder is built per id, so ids {4, 9} give "_id IN (?, ?)" with arguments
            // "4" and "9" bound rather than written into the SQL.
            StringBuilder stringbuilder = new StringBuilder("_id IN (");
            String as[] = new String[al.length];
            // Index for the cache loop further down, starting at 0.
            int k = 0;
            for(int i = 0; i < al.length; i++)
            {
                if(i > 0)
                {
                    stringbuilder.append(", ");
                }
                stringbuilder.append("?");
                as[i] = String.valueOf(al[i]);
            }

            StringBuilder selection = stringbuilder.append(")");
            // The caches are reset only when at least one row changed. Setting cachedCount to -1
            // and cachedIds to null makes the dao rebuild them.
            if(dao.dbHelper.getWritableDatabase().update("download_task", contentvalues, selection.toString(), as) > 0)
            {
                dao.cachedCount = -1;
                synchronized(dao.cacheLock)
                {
                    dao.cachedIds = null;
                }
                DownloadTaskCache cache = dao.cache;
                // The cache is locked while entries are changed. Ids not present in the cache are
                // skipped, and present entries get isHidden set to the flag.
                synchronized(cache)
                {
                    int j = al.length;
                    for(; k < j; k++)
                    {
                        long l = al[k];
                        DownloadTaskData downloadtaskdata = dao.cache.get(l);
                        if(downloadtaskdata != null)
                        {
                            downloadtaskdata.isHidden = flag;
                        }
                    }

                }
            }
        }
        // Posted in every case with the flag and code 0, even when no row changed.
        MainThreadPoster.post(new ListUpdateRunnable(listPresenter, flag, 0));
    }
}
