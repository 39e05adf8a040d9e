/*
 * Runnable with three payload slots whose kind picks the job. Kinds 0 and 1 forward the slots to
 * static helpers; any other kind reads a video's duration from a URI with MediaMetadataRetriever.
 * The duration is read and parsed on whatever thread runs this, and the text update is posted to
 * the main thread through ThumbnailTextUpdater. Failures in that branch are logged rather than
 * thrown.
 */
package app.task;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import app.log.Logger2;
import app.log.MainThreadPoster;
import app.videoplayer.ThumbnailTarget;
import app.videoplayer.ThumbnailTextUpdater;
import app.videoplayer.ThVideoPlayerResourceLoader;
import com.inmobi.media.l1_2;
import com.inmobi.media.pi_2;
import com.ironsource.Xa;

import java.io.IOException;

public final class MetadataRetrieverRunnable implements Runnable {

    public final int kind;
    public final Object context;
    public final Object uri;
    public final Object callback;

    public MetadataRetrieverRunnable(Object context, Object uri, Object callback, int kind) {
        this.kind = kind;
        this.context = context;
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:  l1_2.a((l1_2)this.context, (pi_2)this.uri, (String)this.callback); return;
            case 1:  Xa.s((Activity)this.context, (Xa)this.uri, (String)this.callback); return;
            default:
                Context ctx = (Context)this.context;
                Uri videoUri = (Uri)this.uri;
                ThumbnailTarget layoutHelper = (ThumbnailTarget)this.callback;
                Logger2 logger = ThVideoPlayerResourceLoader.logger;
                // Declared outside the try so the finally block can release it. It stays null if
                // construction throws, which the null check below covers.
                MediaMetadataRetriever retriever = null;
                try {
                    retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(ctx, videoUri);
                    // Key 9 is MediaMetadataRetriever.METADATA_KEY_DURATION. It yields
                    // milliseconds as a decimal string, or null when unknown.
                    String durationText = retriever.extractMetadata(9);
                    // A null duration posts nothing, leaving the thumbnail text unchanged.
                    if (durationText != null) {
                        try {
                            // Example: "125000" parses to 125000 ms and is posted. A non-numeric
                            // string is logged as a format error and nothing is posted.
                            long durationMs = Long.parseLong(durationText);
                            MainThreadPoster.post(new ThumbnailTextUpdater(layoutHelper, durationMs));
                        } catch (NumberFormatException e) {
                            logger.error("duration format error", e);
                        }
                    }
                } catch (Exception e) {
                    logger.error("retrieve duration error", e);
                } finally {
                    // Release runs after both success and failure. A failing release is logged,
                    // not rethrown.
                    if (retriever != null) {
                        try {
                            retriever.release();
                        } catch (IOException e) {
                            logger.error("close retrieve error", e);
                        }
                    }
                }
                return;
        }
    }
}
