/*
 * An immutable record of one load that reportLoadStarted and reportLoadFinished receive, with all
 * four values fixed in the constructor.
 */
package source;

import android.net.Uri;

/**
 * One load of media data: where from, how long it took and how much came.
 */
public final class LoadInfo {
    public final Uri uri;
    public final long elapsedRealtimeMs;
    public final long loadDurationMs;
    public final long bytesLoaded;

    public LoadInfo(Uri uri, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {
        this.uri = uri;
        this.elapsedRealtimeMs = elapsedRealtimeMs;
        this.loadDurationMs = loadDurationMs;
        this.bytesLoaded = bytesLoaded;
    }
}
