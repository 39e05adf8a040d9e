/*
 * Receives the outcome of a seek and finishes it for one of two callers. A media session callback
 * clears its service's seekOverride and logs success or failure. A controller stops buffering and
 * passes the result to the releaser object.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.business.videoplayer.VideoBackgroundPlayService;

import library.version.ComponentFactory;

import app.player.settings.VideoPlayerController;

public final class SeekCallback implements PlayingStateCallback {
    public final MediaSessionCallback parent;
    /**
     * Target of the seek; it is used only in the log lines on the media session path.
     */
    public final long seekPosition;
    /** Set by the bottom bar's seek instead of parent: told when the seek is over. */
    public final VideoPlayerController controller;
    public final com.google.android.gms.internal.ads.p_2 releaser;

    public SeekCallback(MediaSessionCallback mediaSessionCallback, long seekPosition) {
        parent = mediaSessionCallback;
        this.seekPosition = seekPosition;
        this.controller = null;
        this.releaser = null;
    }

    public SeekCallback(VideoPlayerController controller, com.google.android.gms.internal.ads.p_2 releaser, long seekPosition) {
        parent = null;
        this.seekPosition = seekPosition;
        this.controller = controller;
        this.releaser = releaser;
    }

    @Override
    public final void onPlayingChanged(boolean success) {
        // Exactly one of parent or controller is set, depending on which constructor was used.
        if (parent == null) {
            // The bottom bar's seek: buffering ends with the seek, as when there is no player.
            controller.isBuffering = false;
            releaser.b(success);
            return;
        }
        // seekOverride is reset to -1 whether the seek succeeded or not, before the result is
        // logged.
        parent.service.seekOverride = -1L;
        long position = seekPosition;
        if (success) {
            ComponentFactory.sendMessage("Seek to: ", position, " success", VideoBackgroundPlayService.LOG);
        } else {
            VideoBackgroundPlayService.LOG.error(com.google.android.gms.internal.ads.m_2.d(position, "Seek to: ", " failed"), null);
        }
    }
}
