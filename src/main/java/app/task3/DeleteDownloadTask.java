package app.task3;

import app.download3.DownloadManager2;

/**
 * Marks one download task opened (its photo shown) through the shared manager. No result is posted.
 */
public final class DeleteDownloadTask implements Runnable {
    public final long id;

    public DeleteDownloadTask(long id) {
        this.id = id;
    }

    @Override
    public final void run() {
        long id = this.id;
        DownloadManager2.getInstance().markOpened(id);
    }
}
