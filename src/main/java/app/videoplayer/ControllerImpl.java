/*
 * Holder for the PlayerCallback contract, a VideoListener.Callback subtype; the private
 * constructor prevents instances.
 */
package app.videoplayer;

import app.player.ui.VideoListener;

/** The player controller's side of a video view. */
public final class ControllerImpl {
    /** The controller's callback for the video view's state changes. */
    public interface PlayerCallback extends VideoListener.Callback {
    }

    private ControllerImpl() {
    }
}
