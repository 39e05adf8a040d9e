// Stand-in for Google Cast: the reported state of the media on the cast device.
package com.google.android.gms.cast;

import androidx.annotation.Nullable;

public final class MediaStatus {
    public static final int PLAYER_STATE_UNKNOWN = 0;
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;
    public static final int PLAYER_STATE_BUFFERING = 4;

    @Nullable private final MediaInfo mediaInfo;
    private final int playerState;
    private final long streamPosition;
    private final double streamVolume;
    private final boolean mute;

    public MediaStatus(@Nullable MediaInfo mediaInfo, int playerState, long streamPosition,
                       double streamVolume, boolean mute) {
        this.mediaInfo = mediaInfo;
        this.playerState = playerState;
        this.streamPosition = streamPosition;
        this.streamVolume = streamVolume;
        this.mute = mute;
    }

    @Nullable
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getPlayerState() {
        return playerState;
    }

    public long getStreamPosition() {
        return streamPosition;
    }

    public double getStreamVolume() {
        return streamVolume;
    }

    public boolean isMute() {
        return mute;
    }
}
