/*
 * Receives download progress as byte counts and reports whether the work was cancelled.
 */
package app.log;

public interface ProgressCallback {
    void onProgress(long downloadedBytes, long totalBytes);

    boolean isCancelled();
}
