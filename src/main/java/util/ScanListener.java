/*
 * Adapts MediaScannerConnection's completion listener to ScanCompletionCallback, forwarding each
 * path and Uri unchanged; the null Uri of a failed scan is passed on as well.
 */
package util;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Hands the system scanner's reports to a completion callback.
 */
public final class ScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ScanCompletionCallback callback;

    public ScanListener(ScanCompletionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        callback.onScanned(path, uri);
    }
}
