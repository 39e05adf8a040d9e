/*
 * Each report records a non-null Uri under its path and then counts the latch down, whether the
 * Uri was null or not. The latch therefore reaches zero once every scan has reported.
 */
package util;

import android.net.Uri;

import java.util.concurrent.CountDownLatch;

/**
 * Records each finished scan and counts it down, so a waiter knows when all are done.
 */
public final class ScanCompletionCallback {
    public final CountDownLatch latch;
    public final MediaScanner.ScanResult result;

    public ScanCompletionCallback(CountDownLatch latch, MediaScanner.ScanResult result) {
        this.latch = latch;
        this.result = result;
    }

    public void onScanned(String path, Uri uri) {
        MediaScanner.logger.debug("onScanCompleted, path: " + path + ", uri: " + uri);
        if (uri != null) {
            // Writes lock on the result because a HashMap alone does not guard concurrent puts.
            synchronized (result) {
                result.results.put(path, uri);
            }
        }
        // Outside the null check, so a failed scan still counts down; otherwise a waiter could
        // wait indefinitely.
        latch.countDown();
    }
}
