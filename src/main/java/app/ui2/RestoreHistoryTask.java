/*
 * Reverses what SaveHistoryTask writes: raw Parcel bytes from the record file are unmarshalled
 * back into a Bundle. A missing file, unreadable bytes, or a good bundle each post a different
 * task carrying the callback to the main thread. A parcel that fails to parse posts nothing.
 */
package app.ui2;

import android.os.Bundle;
import android.os.Parcel;

import app.log.MainThreadPoster;
import app.util.FileUtils;

import com.applovin.impl.x9_2;
import com.applovin.impl.sdk.d0_2;
import com.drasavik.main.ui.view.VDWebView;

import java.io.File;

/**
 * Reads the saved back/forward state bundle of a VDWebView from its record file and hands it to
 * the main thread.
 */
public final class RestoreHistoryTask implements Runnable {
    public final VDWebView webView;
    public final long historyId;
    public final VDWebView.OnFinishListener callback;

    public RestoreHistoryTask(VDWebView webView, long historyId, VDWebView.OnFinishListener callback) {
        this.webView = webView;
        this.historyId = historyId;
        this.callback = callback;
    }

    @Override
    public void run() {
        File file = webView.getBackForwardRecordFile(historyId);
        // With no record file there is no saved history, and a different task is posted than for
        // unreadable bytes.
        if (!file.exists()) {
            MainThreadPoster.post(new d0_2(callback, 2));
            return;
        }

        byte[] bytes = FileUtils.readBytes(file);
        // A null result from readBytes is treated as a read failure.
        if (null == bytes) {
            MainThreadPoster.post(new x9_2(callback, 5));
            return;
        }

        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end, so it must be rewound before the Bundle
        // reads from it.
        parcel.setDataPosition(0);
        Bundle bundle = new Bundle();
        try {
            bundle.readFromParcel(parcel);
        } catch (IllegalArgumentException e) {
            VDWebView.LOG.error(null, e);
            // On a bad parcel only an error is logged, and the callback receives nothing.
            return;
        } finally {
            // Runs on both the success and failure paths, so the pooled Parcel is always returned.
            parcel.recycle();
        }
        MainThreadPoster.post(new DeferredTask(webView, bundle, callback));
    }
}
