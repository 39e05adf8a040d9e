// Stand-in for Google Cast: controls the media on the stand-in cast device. Loading, play, pause,
// seek, volume and stop change the device's reported status, and registered callbacks are told.
// Nothing goes to the network.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RemoteMediaClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Callback> callbacks = new ArrayList<>();

    @Nullable private MediaInfo mediaInfo;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    /** Position at positionTime, in ms; while playing it runs on with the clock. */
    private long position;
    private long positionTime;
    private double volume = 1.0;
    private boolean muted;

    public interface MediaChannelResult extends Result {
    }

    public abstract static class Callback {
        public void onStatusUpdated() {
        }

        public void onMetadataUpdated() {
        }
    }

    public void registerCallback(@NonNull Callback callback) {
        synchronized (callbacks) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    public void unregisterCallback(@NonNull Callback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    /**
     * In this stub, load and the other commands can be called from any thread and are guarded by
     * this object's lock; the Cast library requires the main thread for them.
     */
    @NonNull
    public synchronized PendingResult<MediaChannelResult> load(@NonNull MediaLoadRequestData request) {
        if (request.getMediaInfo() == null) {
            return result(Status.RESULT_INTERNAL_ERROR, false);
        }
        mediaInfo = request.getMediaInfo();
        setPosition(Math.max(0L, request.getCurrentTime()));
        playerState = Boolean.FALSE.equals(request.getAutoplay())
                ? MediaStatus.PLAYER_STATE_PAUSED : MediaStatus.PLAYER_STATE_PLAYING;
        return result(Status.RESULT_SUCCESS, true);
    }

    @NonNull
    public synchronized PendingResult<MediaChannelResult> play() {
        if (mediaInfo == null) {
            return result(Status.RESULT_INTERNAL_ERROR, false);
        }
        setPosition(getApproximateStreamPosition());
        playerState = MediaStatus.PLAYER_STATE_PLAYING;
        return result(Status.RESULT_SUCCESS, true);
    }

    @NonNull
    public synchronized PendingResult<MediaChannelResult> pause() {
        if (mediaInfo == null) {
            return result(Status.RESULT_INTERNAL_ERROR, false);
        }
        setPosition(getApproximateStreamPosition());
        playerState = MediaStatus.PLAYER_STATE_PAUSED;
        return result(Status.RESULT_SUCCESS, true);
    }

    @NonNull
    public synchronized PendingResult<MediaChannelResult> stop() {
        mediaInfo = null;
        setPosition(0L);
        playerState = MediaStatus.PLAYER_STATE_IDLE;
        return result(Status.RESULT_SUCCESS, true);
    }

    @NonNull
    public synchronized PendingResult<MediaChannelResult> seek(@NonNull MediaSeekOptions options) {
        if (mediaInfo == null) {
            return result(Status.RESULT_INTERNAL_ERROR, false);
        }
        setPosition(Math.max(0L, options.getPosition()));
        return result(Status.RESULT_SUCCESS, true);
    }

    @NonNull
    public synchronized PendingResult<MediaChannelResult> setStreamVolume(double volume) {
        if (Double.isNaN(volume) || volume < 0.0 || volume > 1.0) {
            throw new IllegalArgumentException("Volume cannot be " + volume);
        }
        this.volume = volume;
        return result(Status.RESULT_SUCCESS, true);
    }

    @NonNull
    public synchronized PendingResult<MediaChannelResult> setStreamMute(boolean muted) {
        this.muted = muted;
        return result(Status.RESULT_SUCCESS, true);
    }

    @Nullable
    public synchronized MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    /**
     * This stub never returns null, even with no media loaded, whereas the Cast library gives null
     * until a status has arrived from the receiver.
     */
    @Nullable
    public synchronized MediaStatus getMediaStatus() {
        return new MediaStatus(mediaInfo, playerState, getApproximateStreamPosition(), volume, muted);
    }

    public synchronized int getPlayerState() {
        return playerState;
    }

    /** The length of the loaded media in ms: -1 (unknown), as the stand-in plays nothing. */
    public synchronized long getStreamDuration() {
        return mediaInfo == null ? 0L : -1L;
    }

    public synchronized boolean hasMediaSession() {
        return mediaInfo != null;
    }

    public synchronized boolean isPlaying() {
        return playerState == MediaStatus.PLAYER_STATE_PLAYING;
    }

    public synchronized boolean isPaused() {
        return playerState == MediaStatus.PLAYER_STATE_PAUSED;
    }

    public synchronized long getApproximateStreamPosition() {
        if (playerState != MediaStatus.PLAYER_STATE_PLAYING) {
            return position;
        }
        return position + (SystemClock.elapsedRealtime() - positionTime);
    }

    private void setPosition(long position) {
        this.position = position;
        this.positionTime = SystemClock.elapsedRealtime();
    }

    /** A result already known, delivered on the main thread; a change also tells the callbacks. */
    @NonNull
    private PendingResult<MediaChannelResult> result(@NonNull Status status, boolean changed) {
        if (changed) {
            main.post(() -> {
                List<Callback> copy;
                synchronized (callbacks) {
                    copy = new ArrayList<>(callbacks);
                }
                for (Callback callback : copy) {
                    callback.onStatusUpdated();
                }
            });
        }
        return new KnownResult(() -> status);
    }

    private final class KnownResult extends PendingResult<MediaChannelResult> {
        @NonNull private final MediaChannelResult result;
        private boolean canceled;

        KnownResult(@NonNull MediaChannelResult result) {
            this.result = result;
        }

        /**
         * Returns at once because the result is already known; a Cast result waits for the
         * receiver's answer.
         */
        @NonNull
        @Override
        public MediaChannelResult await() {
            return result;
        }

        @NonNull
        @Override
        public MediaChannelResult await(long time, @NonNull TimeUnit unit) {
            return result;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public void setResultCallback(@NonNull ResultCallback<? super MediaChannelResult> callback) {
            main.post(() -> {
                if (!canceled) {
                    callback.onResult(result);
                }
            });
        }

        /**
         * The time limit is ignored here and the callback is posted as soon as this is called.
         */
        @Override
        public void setResultCallback(@NonNull ResultCallback<? super MediaChannelResult> callback,
                                      long time, @NonNull TimeUnit unit) {
            setResultCallback(callback);
        }
    }
}
