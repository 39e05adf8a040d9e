/*
 * Keeps the video view's output surface in step with its TextureView. When the texture becomes
 * available, it is wrapped in a new Surface that is stored on the view and reapplied to the media.
 * When the texture is destroyed, the stored surface is cleared first and then reapplied. That
 * callback returns true so the TextureView releases the SurfaceTexture itself. Size changes and
 * frame updates are ignored.
 */
package app.player.ui;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

public final class SurfaceListener implements TextureView.SurfaceTextureListener {
    public final MediaPlayerVideoView player;

    public SurfaceListener(final MediaPlayerVideoView player) {
        this.player = player;
    }

    @Override
    public final void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int w, int h) {
        Surface surface = new Surface(surfaceTexture);
        MediaPlayerVideoView videoView = player;
        videoView.surface = surface;
        videoView.applySurfaceForInjectedMedia();
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
        MediaPlayerVideoView videoView = player;
        videoView.surface = null;
        videoView.applySurfaceForInjectedMedia();
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int w, int h) {
    }

    @Override
    public final void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {
    }
}
