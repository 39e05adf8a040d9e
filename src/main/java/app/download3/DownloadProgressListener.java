/*
 * Listens to one info-only probe. Every callback counts down the shared latch, so any two
 * callbacks release the waiting AddVideoTask attempt, while onSpeed stores the reported total size
 * and onError offers a MIME type.
 */
package app.download3;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import debug.DebugLog;
import app.download4.DownloadListener2;
import model.DownloadRecord;

import java.util.concurrent.CountDownLatch;

public final class DownloadProgressListener implements DownloadListener2 {
    @Override
    public final void onProgress(int i, long j) {
        latch.countDown();
    }

    public final DownloadRecord request;
    public final CountDownLatch latch;

    public DownloadProgressListener(DownloadRecord request, CountDownLatch latch) {
        this.request = request;
        this.latch = latch;
    }

    @Override
    public final void onSpeed(long j, long j2) {
        DebugLog.logWithValue("onTotalSizeAvailable ", j2, VideoDownloader.LOG);
        DownloadRecord request = this.request;
        request.size = j2;
        latch.countDown();
    }

    @Override
    public final void onError(long j, @Nullable String str) {
        // Two generic MIME strings are normalized to video/mp4, and the record's mimeType is
        // filled only while it is still empty.
        if (str != null && (str.equals("application/mp4") || str.equals("binary/octet-stream"))) {
            str = "video/mp4";
        }
        DownloadRecord request = this.request;
        if (TextUtils.isEmpty(request.mimeType) && !TextUtils.isEmpty(str)) {
            request.mimeType = str;
        }
        latch.countDown();
    }
}
