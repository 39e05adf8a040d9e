/*
 * Pairs a text view with a uri and a position; ThumbnailTextUpdater checks the view's tag against
 * these before writing.
 */
package app.videoplayer;

import android.net.Uri;
import android.widget.TextView;

public final class ThumbnailTarget {
    public final TextView textView;
    public final Uri uri;
    public final long position;

    public ThumbnailTarget(TextView textView, Uri uri, long position) {
        this.textView = textView;
        this.uri = uri;
        this.position = position;
    }
}
