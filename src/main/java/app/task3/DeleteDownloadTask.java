package app.task3;

import app.download3.DownloadManager2;

/**
 * Deletes one download task by id through the shared manager. No result is posted.
 */
public final class DeleteDownloadTask implements Runnable {
    public final long id;

    public DeleteDownloadTask(long id) {
        this.id = id;
    }

    @Override
    public final void run() {
        long id = this.id;
        DownloadManager2.getInstance().deleteTask(id);
    }
}
