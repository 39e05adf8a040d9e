/*
 * Moves or removes a set of download tasks from an album on a background thread, then asks the
 * folder view to refresh on the main thread. A positive album id moves the tasks into that album,
 * but only when the task DAO finds the first id. A zero or negative album id calls removeFromAlbum
 * with the same ids and source id.
 */
package app.task3;

import com.drasavik.main.ui.presenter.AlbumPresenter;

import app.download3.DownloadManager2;
import app.log.MainThreadPoster;
import app.ui.callback2.FolderView;

public final class AlbumUpdateRunnable implements Runnable {
    public final AlbumPresenter presenter;
    public final long albumId;
    public final DownloadManager2 manager;
    public final long taskIds[];
    public final long sourceId;
    public AlbumUpdateRunnable(AlbumPresenter albumpresenter, long l, DownloadManager2 downloadtaskmanager2, long al[], long l1)
    {
        presenter = albumpresenter;
        albumId = l;
        manager = downloadtaskmanager2;
        taskIds = al;
        sourceId = l1;
    }

    @Override
    public final void run()
    {
        long l = albumId;
        DownloadManager2 downloadtaskmanager2 = manager;
        long[] ids = taskIds;
        long l1 = sourceId;
        if(l > 0L)
        {
            if(ids.length != 0)
            {
                long first = ids[0];
                // Only the first id is checked, so if it is missing from the DAO none of the ids
                // are moved, even if later ones exist.
                if(downloadtaskmanager2.taskDao.getById(first) != null)
                {
                    downloadtaskmanager2.moveToAlbum(ids, l, l1);
                }
            }
        } else
        if(ids.length != 0)
        {
            downloadtaskmanager2.removeFromAlbum(ids, l1);
        }
        AlbumPresenter presenter = this.presenter;
        // The refresh is posted in every case, even for an empty id array; the view is read on the
        // main thread and skipped if it is detached.
        MainThreadPoster.post(() -> {
            FolderView folderView = (FolderView) presenter.view;
            if (folderView != null) {
                folderView.refreshFolder();
            }
        });
    }
}
