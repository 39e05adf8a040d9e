/*
 * Connects the surface of an ExoVideoView to its player. ExoVideoView registers it in its
 * constructor; each available or destroyed event stores the new surface, or null, on the view and
 * calls updateSurface, which decides whether the player gets it.
 */
package app.player.ui;

import android.view.Surface;

import androidx.annotation.NonNull;

import videosurface.VideoSurfaceView;

public final class SurfaceStateListener implements VideoSurfaceView.SurfaceCallback {
    public final ExoVideoView videoView;

    public SurfaceStateListener(ExoVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onSurfaceAvailable(@NonNull VideoSurfaceView surfaceView) {
        Surface surface = surfaceView.getSurface();
        ExoVideoView videoView = this.videoView;
        videoView.surface = surface;
        videoView.updateSurface();
    }

    @Override
    public final void onSurfaceDestroyed() {
        ExoVideoView videoView = this.videoView;
        videoView.surface = null;
        videoView.updateSurface();
    }
}
