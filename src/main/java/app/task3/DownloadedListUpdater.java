/*
 * Applies an album change to a set of downloaded items on a background thread, then posts a
 * refresh of the downloaded list to the main thread. The sign of position decides whether the
 * items are moved into an album or removed from it.
 */
package app.task3;

import com.drasavik.main.ui.presenter.DownloadedListPresenter;

import app.download3.DownloadManager2;
import app.log.Logger2;
import app.log.MainThreadPoster;

public final class DownloadedListUpdater implements Runnable {
    public final DownloadedListPresenter presenter;
    /**
     * A positive position selects a move into the album at that position; zero or a negative value
     * selects removal.
     */
    public final long position;
    public final DownloadManager2 downloadTask;
    public final long[] ids;
    public final long value;


    public DownloadedListUpdater(DownloadedListPresenter presenter, long position, DownloadManager2 downloadTask, long[] ids, long value) {
        this.presenter = presenter;
        this.position = position;
        this.downloadTask = downloadTask;
        this.ids = ids;
        this.value = value;
    }

    @Override
    public final void run() {
        Logger2 logger = DownloadedListPresenter.LOG;

         long position = this.position;
        DownloadManager2 downloadTask = this.downloadTask;
        long[] ids = this.ids;
        long value = this.value;

        // Position 3 with ids {8, 9} moves both items if task 8 exists, while position 0 with the
        // same ids removes them. An empty ids array changes nothing but still triggers the
        // refresh.
        if (position > 0) {
            if (ids.length != 0) {
                long id = ids[0];

                // Only the first id is checked in the task table, and if it is missing nothing moves.
                if (downloadTask.taskDao.getById(id) != null) {
                    downloadTask.moveToAlbum(ids, position, value);
                }
            }
        } else if (ids.length != 0) {
            downloadTask.removeFromAlbum(ids, value);
        }

        // The presenter's view is refreshed in every branch, even when nothing changed.
        MainThreadPoster.post(new ListUpdateRunnable(this.presenter, false, 1));
    }
}
