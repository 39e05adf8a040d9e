package app.videoplayer;

import com.welvelix.thvideoplayer.business.videoplayer.VideoBackgroundPlayService;

import library.version.ComponentFactory;

public final class SeekCallback implements PlayingStateCallback {
    public final MediaSessionCallback parent;
    public final long seekPosition;

    public SeekCallback(MediaSessionCallback mediaSessionCallback, long seekPosition) {
        parent = mediaSessionCallback;
        this.seekPosition = seekPosition;
    }

    @Override
    public final void onPlayingChanged(boolean success) {
        parent.service.seekOverride = -1L;
        long position = seekPosition;
        if (success) {
            ComponentFactory.sendMessage("Seek to: ", position, " success", VideoBackgroundPlayService.LOG);
        } else {
            VideoBackgroundPlayService.LOG.error(com.google.android.gms.internal.ads.m_2.d(position, "Seek to: ", " failed"), null);
        }
    }
}
