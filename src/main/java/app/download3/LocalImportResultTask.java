/*
 * Logs an import's counts and then passes them to listener.onImportResult. The fields are final
 * and set only by the constructor, so the task reports exactly the counts it was built with,
 * whichever thread later runs it.
 */
package app.download3;

import app.task3.LocalVideoListListener;

/**
 * Reports on the main thread how many of the files an import copied.
 */
public final class LocalImportResultTask implements Runnable {
    public final LocalVideoListListener listener;
    public final int successCount;
    public final int totalCount;

    public LocalImportResultTask(LocalVideoListListener listener, int successCount, int totalCount) {
        this.listener = listener;
        this.successCount = successCount;
        this.totalCount = totalCount;
    }

    @Override
    public final void run() {
        DownloadManager2.logger.debug("import result:success:" + successCount + ",allFileCount" + totalCount);
        listener.onImportResult(successCount, totalCount);
    }
}
