/*
 * Persists a VDWebView's state Bundle as raw Parcel bytes in the record file chosen by timestamp,
 * which is the format RestoreHistoryTask reads back. With null or empty back/forward history, the
 * file is deleted instead of written, so a later restore finds nothing. Write errors are only
 * logged.
 */
package app.ui2;

import android.os.Bundle;
import android.os.Parcel;
import android.webkit.WebBackForwardList;

import app.util.FileUtils;

import com.drasavik.main.ui.view.VDWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the saved state bundle of a VDWebView to its back/forward record file, or deletes the
 * file when there is no back/forward history.
 */
public final class SaveHistoryTask implements Runnable {
    public final VDWebView webView;
    public final long timestamp;
    public final WebBackForwardList history;
    public final Bundle state;

    public SaveHistoryTask(VDWebView webView, long timestamp, WebBackForwardList history, Bundle state) {
        this.webView = webView;
        this.timestamp = timestamp;
        this.history = history;
        this.state = state;
    }

    @Override
    public void run() {
        File file = webView.getBackForwardRecordFile(timestamp);
        // Parent directories are created first, even on the delete path.
        FileUtils.makeParentDirs(file);

        // A null or zero-size history means there is nothing worth restoring, so any older record
        // is removed.
        if (history == null || history.getSize() <= 0) {
            file.delete();
            return;
        }

        Parcel parcel = Parcel.obtain();
        parcel.setDataPosition(0);
        state.writeToParcel(parcel, 0);
        // marshall copies the Parcel's contents, so the Parcel can be recycled before the file
        // write.
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        try {
            FileOutputStream fileOutputStream = null;
            try {
                // append=false truncates the file, so each save replaces the previous record
                // rather than adding to it.
                fileOutputStream = new FileOutputStream(file, false);
                fileOutputStream.write(bytes);
            } finally {
                if (null != fileOutputStream) {
                    fileOutputStream.close();
                }
            }
        } catch (IOException e) {
            // Open, write and close failures all end here, and the caller is not told about them.
            VDWebView.LOG.error(null, e);
        }
    }
}
