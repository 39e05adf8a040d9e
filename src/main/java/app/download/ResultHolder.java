/*
 * Holds the listener that receives a loaded playlist cursor, its extras and start row;
 * BackgroundTask carries it and ResultDispatchTask calls it.
 */
package app.download;

import android.os.Bundle;

import app.download.database.DownloadTaskCursor;

public final class ResultHolder {
    public interface ResultListener {
        void onItemReady(DownloadTaskCursor cursor, Bundle bundle, int i);
    }

    public final ResultListener listener;

    public ResultHolder(ResultListener resultListener) {
        this.listener = resultListener;
    }
}
