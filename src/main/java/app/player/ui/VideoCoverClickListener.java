/*
 * Handles taps on the video cover. It reaches through the cover's action listener to its
 * FullScreenVideoController and builds a video item from the controller callback's cursor and
 * current index.
 */
package app.player.ui;

import android.view.View;

import app.capture.VideoPlayerUtils;
import app.videoplayer.FullScreenVideoController;
import app.videoplayer.FullScreenVideoController.CoverCallback;

import com.welvelix.thvideoplayer.ui.view.VideoCoverView;

public final class VideoCoverClickListener implements View.OnClickListener {
    public final VideoCoverView owner;

    public VideoCoverClickListener(VideoCoverView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        VideoCoverView.ActionListener listener = this.owner.actionListener;
        if (listener != null) {
            // The action listener must be a CoverCallback, and any other implementation fails this
            // cast with a ClassCastException.
            FullScreenVideoController controller = ((CoverCallback) listener).owner;
            if (controller.callback != null) {
                VideoPlayerUtils.createVideoItem(controller.callback.getCursor(), controller.callback.getCurrentIndex());
            }
        }
    }
}
