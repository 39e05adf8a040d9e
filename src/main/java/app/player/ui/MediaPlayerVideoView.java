/*
 * Plays media through an android.media.MediaPlayer, draws video into this TextureView, and exposes
 * both through the VideoPlayer interface. The mediaPlayer, surface and context fields are not
 * assigned in this class. setListener attaches the player's six callbacks to helper listener
 * objects that each receive this view. setSource resets the player, requests audio focus, sets the
 * data source, attaches or detaches the surface and starts asynchronous preparation. The query
 * methods catch any exception from the player, including a null mediaPlayer, and return -1, 0 or
 * false instead. The audio and background flags decide whether the surface is handed to the
 * player.
 */
package app.player.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import app.log.Logger2;
import app.videoplayer.PlayerEventHandler;
import playermodel.PlayerListener;

public final class MediaPlayerVideoView extends TextureView implements VideoPlayer {
    public static final Logger2 LOG = new Logger2("MediaPlayerVideoView");
    /**
     * When either this or background is true, applySurfaceForInjectedMedia gives the player a null
     * surface instead of the view's surface.
     */
    public boolean audio;
    public boolean background;
    public int bufferPercent;
    public Context context;
    public MediaPlayer mediaPlayer;
    public PlayerListener player;
    /**
     * isPrepared reports this flag; nothing in this class sets it, so it stays false unless code
     * outside this class writes it.
     */
    public boolean prepared;
    public Surface surface;
    /**
     * These drive onMeasure's aspect ratio; if either is zero or less, measuring falls back to a
     * 16:9 box.
     */
    public int videoHeight;
    public int videoWidth;

    public MediaPlayerVideoView(final Context context) {
        super(context);
    }

    public final void applySurfaceForInjectedMedia() {
        // Audio-only or background playback renders to no surface
        boolean detached = audio || background;
        // With no player there is nothing to attach; the flags are still kept and take effect on
        // the next setSource, which calls this method again.
        if (this.mediaPlayer != null) {
            try {
                if (!detached && this.surface != null) {
                    this.mediaPlayer.setSurface(this.surface);
                }
                else {
                    this.mediaPlayer.setSurface(null);
                }
            }
            catch (IllegalStateException ex) {
                LOG.debug("applySurfaceForInjectedMedia: MediaPlayer not ready, ignored");
            }
            catch (Exception ex) {
                LOG.error("applySurfaceForInjectedMedia", ex);
            }
        }
    }

    @Override
    public int getBufferPercent() {
        return this.bufferPercent;
    }

    @Override
    public long getDuration() {
        // Any negative duration and any exception both map to -1, so callers need to test only one
        // sentinel.
        int duration;
        try {
            duration = this.mediaPlayer.getDuration();
        }
        catch (Exception ex) {
            return -1L;
        }
        final long n = duration;
        if (n < 0L) {
            return -1L;
        }
        return n;
    }

    @Override
    public long getPosition() {
        // Returns 0 on any exception, including a NullPointerException from a null mediaPlayer.
        try {
            return this.mediaPlayer.getCurrentPosition();
        }
        catch (Exception ex) {
            return 0L;
        }
    }

    @Override
    public int getVideoHeight() {
        try {
            return this.mediaPlayer.getVideoHeight();
        }
        catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public int getVideoWidth() {
        try {
            return this.mediaPlayer.getVideoWidth();
        }
        catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public final void hide() {
        this.setVisibility(8);
    }

    @Override
    public final boolean isPlaying() {
        try {
            return this.mediaPlayer.isPlaying();
        }
        catch (Exception ex) {
            return false;
        }
    }

    @Override
    public final void onMeasure(final int n, final int n2) {
        getDefaultSize(this.videoWidth, n);
        getDefaultSize(this.videoHeight, n2);
        int width;
        int height;
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            final int mode = MeasureSpec.getMode(n);
            width = MeasureSpec.getSize(n);
            final int mode2 = MeasureSpec.getMode(n2);
            height = MeasureSpec.getSize(n2);
            // When both sizes are exact, the dimension that is too large for the ratio shrinks.
            // For a 1920x1080 video in 1000x1000, 1920*1000 > 1000*1080, so height becomes
            // 1080*1000/1920 = 562 and width stays 1000.
            if (mode == 1073741824 && mode2 == 1073741824) {
                if (this.videoWidth * height < width * this.videoHeight) {
                    width = this.videoWidth * height / this.videoHeight;
                }
                else if (this.videoWidth * height > width * this.videoHeight) {
                    height = this.videoHeight * width / this.videoWidth;
                }
            }
            else if (mode == 1073741824) {
                // With only the width exact, height follows the ratio unless an AT_MOST height
                // limit is smaller; in that case the limit is kept and the ratio is not preserved.
                final int scaledHeight = this.videoHeight * width / this.videoWidth;
                if (mode2 != Integer.MIN_VALUE || scaledHeight <= height) {
                    height = scaledHeight;
                }
            }
            else if (mode2 == 1073741824) {
                // Mirror of the width-exact case: width follows the ratio unless an AT_MOST width
                // limit is smaller.
                final int scaledWidth = this.videoWidth * height / this.videoHeight;
                if (mode != Integer.MIN_VALUE || scaledWidth <= width) {
                    width = scaledWidth;
                }
            }
            else {
                // When neither size is exact, measuring starts from the video's own size and first
                // shrinks to an AT_MOST height. If the resulting width still exceeds an AT_MOST
                // width, height is recomputed from that width instead.
                final int videoWidth = this.videoWidth;
                final int videoHeight = this.videoHeight;
                int scaledWidth;
                if (mode2 == Integer.MIN_VALUE && videoHeight > height) {
                    scaledWidth = height * videoWidth / videoHeight;
                }
                else {
                    scaledWidth = videoWidth;
                    height = videoHeight;
                }
                if (mode == Integer.MIN_VALUE && scaledWidth > width) {
                    height = videoHeight * width / videoWidth;
                }
                else {
                    width = scaledWidth;
                }
            }
        }
        else {
            // With no video size yet, the spec sizes are filled with a 16:9 box. For a 1600x800
            // spec, 1600*9/16 = 900 exceeds 800, so width becomes 800*16/9 = 1422 and height stays
            // 800.
            width = MeasureSpec.getSize(n);
            height = MeasureSpec.getSize(n2);
            final int fitHeight = width * 9 / 16;
            if (fitHeight > height) {
                width = height * 16 / 9;
            }
            else {
                height = fitHeight;
            }
        }
        this.setMeasuredDimension(width, height);
    }

    @SuppressLint({ "ObsoleteSdkInt" })
    @Override
    public final Bitmap captureFrame() {
        MediaPlayerVideoView.LOG.debug("capturePicture");
        // getBitmap copies the TextureView's current content and returns null while its surface
        // texture is not available.
        return this.getBitmap();
    }

    @Override
    public final void pause() {
        try {
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
            }
        }
        catch (Exception ex) {
            MediaPlayerVideoView.LOG.error("pause", ex);
        }
    }

    @Override
    public final void play() {
        try {
            this.mediaPlayer.start();
        }
        catch (Exception ex) {
            MediaPlayerVideoView.LOG.error("play", ex);
        }
    }

    @Override
    public final void release() {
        // Only the surface is detached here; the MediaPlayer itself is not released or reset by
        // this method.
        if (this.mediaPlayer != null) {
            try {
                this.mediaPlayer.setSurface(null);
            }
            catch (IllegalStateException ex2) {
                MediaPlayerVideoView.LOG.debug("release: MediaPlayer not ready, ignored");
            }
            catch (Exception ex) {
                MediaPlayerVideoView.LOG.error("release", ex);
            }
        }
    }

    @Override
    public final void seekTo(final long n) {
        try {
            this.mediaPlayer.seekTo((int)n);
        }
        catch (Exception ex) {
            MediaPlayerVideoView.LOG.error("seekTo", ex);
        }
    }

    @Override
    public void setIsAudio(final boolean audio) {
        this.audio = audio;
        this.applySurfaceForInjectedMedia();
    }

    @Override
    public void setIsBackground(final boolean background) {
        this.background = background;
        this.applySurfaceForInjectedMedia();
    }

    @Override
    public void setListener(final PlayerListener player) {
        this.player = player;
        // mediaPlayer must already be assigned, since it is dereferenced without a check; each
        // callback object receives this view.
        this.mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
        this.mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
        this.mediaPlayer.setOnCompletionListener(new CompletionListener(this));
        this.mediaPlayer.setOnErrorListener(new ErrorListener(this));
        this.mediaPlayer.setOnInfoListener(new InfoListener(this));
        this.mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
    }

    @SuppressLint({ "ObsoleteSdkInt" })
    @Override
    public void setPlaySpeed(final float n) {
        if (this.mediaPlayer != null) {
            try {
                // Setting playback params with a non-zero speed starts a paused MediaPlayer. The
                // playing state is therefore read first, and the player is paused again if it was
                // not playing.
                final boolean playing = this.mediaPlayer.isPlaying();
                this.mediaPlayer.setPlaybackParams(this.mediaPlayer.getPlaybackParams().setSpeed(n));
                if (!playing) {
                    this.mediaPlayer.pause();
                }
            }
            catch (IllegalStateException ex2) {
                MediaPlayerVideoView.LOG.debug("setPlaySpeed: MediaPlayer not ready, will be set in onPrepared");
            }
            catch (Exception ex) {
                MediaPlayerVideoView.LOG.error("setPlaySpeed", ex);
            }
        }
    }

    @Override
    public final void setSource(final Uri uri, final HashMap hashMap, final List list) {
        // This is the context field, not getContext(). It must be non-null, since getSystemService
        // and setDataSource use it and a NullPointerException is not among the caught exceptions.
        final Context context = this.context;
        final MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer == null) {
            MediaPlayerVideoView.LOG.error("setVideoUri: MediaPlayer is null", null);
            return;
        }
        try {
            try {
                // reset returns the player to the idle state, the state in which setDataSource is
                // accepted. A failing reset ends the call before requestLayout.
                mediaPlayer.reset();
            }
            catch (IllegalStateException ex) {
                MediaPlayerVideoView.LOG.debug("setVideoUri: MediaPlayer reset failed (may be released), ignored");
                return;
            }
            final AudioManager audioManager = (AudioManager)context.getSystemService("audio");
            if (audioManager != null) {
                // Requests lasting focus on the music stream with no change listener, so focus
                // loss is not observed here.
                audioManager.requestAudioFocus(null, 3, 1);
            }
            // On API 26 and up, any non-null header map, even an empty one, uses the overload that
            // also takes the cookie list. Below 26, an empty map falls through to the plain Uri
            // overload and the list is dropped.
            if (Build.VERSION.SDK_INT >= 26 && hashMap != null) {
                mediaPlayer.setDataSource(context, uri, hashMap, list);
            }
            else if (hashMap != null && !hashMap.isEmpty()) {
                mediaPlayer.setDataSource(context, uri, hashMap);
            }
            else {
                mediaPlayer.setDataSource(context, uri);
            }
            mediaPlayer.setAudioStreamType(3);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // The surface is applied before prepareAsync, so video output already has its target
            // or, for audio-only and background playback, none.
            this.applySurfaceForInjectedMedia();
            mediaPlayer.prepareAsync();
        }
        catch (IllegalStateException ex) {
            MediaPlayerVideoView.LOG.error("setVideoUri: IllegalStateException after reset, may be switching playback", ex);
        }
        catch (IOException | IllegalArgumentException exception) {
            // Only data-source errors are forwarded to the listener, as onError(1) through
            // PlayerEventHandler; the listener must be that class or the cast throws.
            MediaPlayerVideoView.LOG.error("setVideoUri", exception);
            if (this.player != null) {
                ((PlayerEventHandler) this.player).onError(1);
            }
        }
        // Runs on every path except a null player or a failed reset, so the view is measured and
        // drawn again.
        this.requestLayout();
        this.invalidate();
    }

    @Override
    public final void show() {
        this.setVisibility(0);
    }

    @Override
    public final boolean isPrepared() {
        return this.prepared;
    }
}
