/*
 * Pauses and resumes subtitle refreshing while the subtitle view is dragged, and also serves as an
 * identity value mapper. onDraggingChanged sets the renderer's dragging flag, which makes
 * updateForPosition return early. It then removes or re-sends message 2184 on the renderer's
 * work-thread handler.
 */
package app.subtitle2;

import android.os.Handler;

import mapper.ValueMapper;
import app.mapping.FunctionHolder;
import app.mapping.ResultValue;
import app.videoplayer.VideoPlayerControl;

import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

public final class DragStateListener implements SubtitleTextView.SubtitleUpdatePauseListener, ValueMapper {
    public final Object owner;

    public DragStateListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onDraggingChanged(boolean isDragging) {
        // For this method owner must be a SubtitleController. A null renderer makes the whole call
        // a no-op.
        SubtitleController subtitleController = (SubtitleController) owner;
        SubtitleRenderer renderer = subtitleController.renderer;
        if (renderer != null) {
            renderer.dragging = isDragging;
            if (isDragging) {
                Handler handler = renderer.handler;
                if (handler != null) {
                    // Removing pending 2184 messages stops the scheduled refresh chain until
                    // dragging ends.
                    handler.removeMessages(2184);
                }
                SubtitleRenderer.LOG.info("Subtitle update paused (dragging)");
            } else {
                VideoPlayerControl videoPlayer = renderer.videoPlayer;
                if (videoPlayer != null) {
                    Handler handler = renderer.handler;
                    if (handler != null) {
                        // A zero-delay 2184 message restarts the refresh chain at once, but only
                        // when a video player is bound and a handler exists.
                        handler.sendEmptyMessageDelayed(2184, 0);
                    }
                }
                SubtitleRenderer.LOG.info("Subtitle update resumed");
            }
        }
    }

    @Override
    public Object apply(Object value) {
        FunctionHolder holder = (FunctionHolder) this.owner;
        return ((ResultValue) value);
    }
}
