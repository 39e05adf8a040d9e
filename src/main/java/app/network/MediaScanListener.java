/*
 * Logs the path and content URI reported when a media scan finishes; it performs no other work.
 */
package app.network;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        MediaThumbs.LOG.debug("Scanned path: " + path + ", uri: " + uri);
    }

}
