/*
 * Floating player view that loads its playlist in the background: loadPlaylist queues a kind-0
 * BackgroundTask on ThreadPools.normalPriorityExecutor, and the holder's listener later receives
 * the cursor and start row through MainThreadPoster and starts playback from a new
 * CursorTaskSource.
 */
package app.download;

import android.content.Context;
import android.os.Bundle;

import app.norritro.ui.CursorTaskSource;
import app.log.ThreadPools;
import app.download.database.DownloadTaskCursor;
import app.player.ui.FloatingWindowView;
import playermodel.PlaylistParams;

public final class DownloadTaskLoader extends FloatingWindowView {
    public final ResultHolder holder = new ResultHolder(new ResultHolder.ResultListener() {
        @Override
        public final void onItemReady(DownloadTaskCursor cursor, Bundle bundle, int i) {
            CursorTaskSource source = new CursorTaskSource();
            DownloadTaskCursor previous = source.cursor;
            // Any cursor the new source already holds is closed before being replaced.
            if (previous != null) {
                previous.close();
            }
            source.cursor = cursor;
            DownloadTaskLoader.this.startPlayback(source, bundle, i);
        }
    });

    public DownloadTaskLoader(Context context) {
        super(context);
    }

    @Override
    public final boolean loadPlaylist(PlaylistParams playlistRequest) {
        ResultHolder resultHolder = this.holder;
        ThreadPools.normalPriorityExecutor.execute(new BackgroundTask(0, resultHolder, playlistRequest));
        // Returns true at once, before the cursor is ready.
        return true;
    }
}
