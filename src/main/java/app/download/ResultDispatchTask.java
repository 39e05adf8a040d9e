/*
 * Posted half of the kind-0 playlist load: carries the cursor, request and clamped start row, and
 * on run passes the cursor, the request's extras bundle and the row to the holder's listener.
 */
package app.download;

import android.os.Bundle;

import app.download.database.DownloadTaskCursor;
import playermodel.PlaylistParams;

public final class ResultDispatchTask implements Runnable {
    public final ResultHolder dispatcher;

    public final PlaylistParams args;
    public final DownloadTaskCursor cursor;
    /**
     * Can be -1 when the cursor has no rows.
     */
    public final int position;

    public ResultDispatchTask(ResultHolder resultHolder, DownloadTaskCursor cursor, PlaylistParams args, int i) {
        this.dispatcher = resultHolder;
        this.cursor = cursor;
        this.args = args;
        this.position = i;
    }

    @Override
    public final void run() {
        ResultHolder resultHolder = this.dispatcher;
        ResultHolder.ResultListener resultListener = resultHolder.listener;
        DownloadTaskCursor taskCursor = this.cursor;
        Bundle bundle = this.args.extras;
        int i = this.position;
        resultListener.onItemReady(taskCursor, bundle, i);
    }
}
