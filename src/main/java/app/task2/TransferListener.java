/*
 * Callbacks for FileTransferTask's start count, byte progress and final success and failure
 * counts.
 */
package app.task2;

public interface TransferListener {
    void onStart(long totalFileCount);
    void onProgress(long fileProgress, long totalFileCount, long bytesTransferred, long totalBytes);
    void onFileFinished(int successCount, int failCount, int result, long fileCount);
}
