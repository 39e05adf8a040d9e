/*
 * Writes a formatted time into a text view only if the view's tag still matches the target's uri
 * and position.
 */
package app.videoplayer;

import android.net.Uri;
import android.widget.TextView;

import app.capture.VideoPlayerUtils;

public final class ThumbnailTextUpdater implements Runnable {
    public final ThumbnailTarget holder;
    public final long position;

    public ThumbnailTextUpdater(ThumbnailTarget thumbnailTarget, long position) {
        holder = thumbnailTarget;
        this.position = position;
    }

    @Override
    public final void run() {
        ThumbnailTarget thumbnailTarget = holder;
        TextView textView = thumbnailTarget.textView;
        Uri uri = thumbnailTarget.uri;
        long targetPosition = thumbnailTarget.position;
        Object obj = textView.getTag();
        if (obj == null ||
                !obj.toString().equals("uri:" + uri + "" + targetPosition)) {
            return;
        }
        // The updater's own position, not the target's, is converted to seconds and formatted by
        // formatHms.
        textView.setText(app.util.StringUtils.formatHms(VideoPlayerUtils.millisToSeconds(position)));
    }
}
