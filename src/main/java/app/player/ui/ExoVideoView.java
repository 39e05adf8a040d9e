/*
 * Implements VideoPlayer on top of a b5.n_2 player drawn into a VideoSurfaceView. setSource resets
 * the error flag and the aspect ratio, loads the uri (through an HTTP factory carrying the request
 * headers when any are given), applies the surface and starts playback. Surface events from
 * SurfaceStateListener and the setIsAudio/setIsBackground flags all funnel into updateSurface,
 * which gives the player either the surface or null. Player events reach playerListener, which
 * setListener registers once; it forwards them to the PlayerListener and posts at most one error
 * task per source.
 */
package app.player.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.View;

import androidx.annotation.NonNull;

import app.bridge.d2_2;

import app.capture.PixelCopyCallback;
import app.capture.VideoPlayerUtils;

import com.ironsource.yh_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.log.Logger2;

import app.memory.IdleErrorTask;
import app.memory.PlayerErrorTask;

import playermodel.PlayerListener;

import app.tasks2.SwitchRunnable;

import videosurface.AspectRatio;
import videosurface.VideoSurfaceView;

public final class ExoVideoView extends VideoSurfaceView implements VideoPlayer {
    public static final Logger2 LOGGER = new Logger2("ExoVideoView");
    public final Context appContext;
    public final b5.n_2 exoPlayer;
    /**
     * Set by whichever error path fires first and cleared only in setSource, so a failing source
     * posts a single error task even when both state 1 and onPlayerError report it.
     */
    public boolean errorReported;
    public boolean isAudio;
    public boolean isBackground;
    public boolean listenerAttached;
    public PlayerListener listener;
    /**
     * True from construction and from each setSource until the first ready state, which turns it
     * into an onPrepared call; later ready states report onBufferingEnd instead.
     */
    public boolean resumeOnReady;
    /**
     * Latest surface handed over by SurfaceStateListener, null once it is destroyed; it reaches
     * the player only through updateSurface.
     */
    public Surface surface;
    public final s4.u_2.c_2 playerListener = new s4.u_2.c_2() {

        @Override
        public final void onPlaybackStateChanged(int state) {
            // In state 1 a non-null value from t() counts as an error and is reported once through
            // IdleErrorTask, before the listener checks below.
            if (state == 1) {
                s4.s_2 err = ((b5.t0_2) ExoVideoView.this.exoPlayer).t();
                if (err != null && !ExoVideoView.this.errorReported) {
                    ExoVideoView.this.errorReported = true;
                    ExoVideoView.LOGGER.error("onPlaybackStateChanged IDLE with error code=" + err.a, err);
                    ExoVideoView.this.post(new IdleErrorTask(7, ExoVideoView.this, err));
                }
            }
            if (ExoVideoView.this.listener != null) {
                // State 4 reports completion, 2 the start of buffering and 3 readiness; other
                // states only reach the listener through the error path above.
                if (state == 4) {
                    ExoVideoView.this.listener.onCompletion();
                } else if (state == 2) {
                    ExoVideoView.this.listener.onBufferingStart();
                } else if (state == 3) {
                    // Example: after setSource the first state 3 calls onPrepared and clears the
                    // flag; a later 2 then 3 gives onBufferingStart then onBufferingEnd.
                    if (ExoVideoView.this.resumeOnReady) {
                        ExoVideoView.this.listener.onPrepared();
                        ExoVideoView.this.resumeOnReady = false;
                    } else {
                        ExoVideoView.this.listener.onBufferingEnd();
                    }
                    // Every ready state makes the view visible, which undoes an earlier hide().
                    ExoVideoView.this.ensureVisible();
                }
            }
        }

        @Override
        public final void onPlayerError(@NonNull s4.s_2 error) {
            if (ExoVideoView.this.errorReported) {
                return;
            }
            ExoVideoView.this.errorReported = true;
            ExoVideoView.LOGGER.error("onPlayerError code=" + error.a + " " + error.getMessage(), error);
            ExoVideoView.this.post(new PlayerErrorTask(5, ExoVideoView.this, error));
        }

        @Override
        public final void onVideoSizeChanged(@NonNull s4.e0_2 videoSize) {
            float newWidth = videoSize.a;
            int pixelHeight = videoSize.b;
            float newHeight = pixelHeight;
            // sizeChanged is set on every report, but the aspect ratio is re-applied only when
            // width or height differs from the stored one.
            ExoVideoView.this.sizeChanged = true;
            AspectRatio curR = ExoVideoView.this.aspectRatio;
            if (curR.getWidth() != newWidth || curR.getHeight() != newHeight) {
                curR.set(newWidth, newHeight);
                ExoVideoView.this.applyAspectRatio();
            }
            // The yh_2 task is posted only for a real size; a report with a zero width or height
            // just updates the stored ratio.
            if (videoSize.a > 0 && pixelHeight > 0) {
                ExoVideoView exoVideoView = ExoVideoView.this;
                exoVideoView.post(new yh_2(exoVideoView, 3));
            }
        }
    };

    public ExoVideoView(Context context, @NonNull b5.t0_2 player) {
        super(context);
        this.exoPlayer = player;
        this.appContext = context.getApplicationContext();
        this.resumeOnReady = true;
        surfaceCallbacks.add(new SurfaceStateListener(this));
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    public final void ensureVisible() {
        if (getVisibility() != 0) {
            setVisibility(0);
        }
    }

    @Override
    @SuppressLint({"ObsoleteSdkInt"})
    public final Bitmap captureFrame() {
        Context context = getContext();
        View videoView = getView();
        Logger2 logger = VideoPlayerUtils.LOG;
        Activity activity = (Activity) context;
        if (activity == null) {
            return null;
        }
        // FLAG_SECURE is cleared while copying and set again afterwards.
        boolean wasSecure = (activity.getWindow().getAttributes().flags & 0x2000) != 0;
        if (wasSecure) {
            activity.getWindow().clearFlags(8192);
        }
        int width = videoView.getWidth();
        int height = videoView.getHeight();
        // A view that is not laid out yet has width or height 0; then no bitmap is made, the
        // secure flag is restored and null is returned.
        if (width > 0 && height > 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The copy result goes to PixelCopyCallback on the main looper, while the bitmap is
            // returned right away.
            PixelCopy.request(this, bitmap, new PixelCopyCallback(), new Handler(Looper.getMainLooper()));
            if (wasSecure) {
                activity.getWindow().addFlags(8192);
            }
            return bitmap;
        }
        if (wasSecure) {
            activity.getWindow().addFlags(8192);
        }
        VideoPlayerUtils.LOG.warn("Capture failed, view width or height <= 0");
        return null;
    }

    @Override
    public int getBufferPercent() {
        return ((s4.d_2) this.exoPlayer).g();
    }

    @Override
    public long getDuration() {
        long duration = ((b5.t0_2) this.exoPlayer).r();
        // The sentinel -9223372036854775807 is reported to callers as -1.
        return duration == -9223372036854775807L ? -1L : duration;
    }

    public b5.n_2 getExoPlayer() {
        return this.exoPlayer;
    }

    @Override
    public long getPosition() {
        return ((b5.t0_2) this.exoPlayer).getCurrentPosition();
    }

    @Override
    public int getVideoHeight() {
        b5.t0_2 exoPlayerImpl = (b5.t0_2) this.exoPlayer;
        exoPlayerImpl.N();
        return exoPlayerImpl.e0.b;
    }

    @Override
    public int getVideoWidth() {
        b5.t0_2 exoPlayerImpl = (b5.t0_2) this.exoPlayer;
        exoPlayerImpl.N();
        return exoPlayerImpl.e0.a;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public final void hide() {
        setVisibility(8);
    }

    @Override
    public final boolean isPlaying() {
        return ((s4.d_2) this.exoPlayer).h();
    }

    @Override
    public final boolean isPrepared() {
        // State 2 is buffering: the callers in VideoPlayer and VideoPlayerController read true as Buffering.
        return ((b5.t0_2) this.exoPlayer).getPlaybackState() == 2;
    }

    @Override
    public final void pause() {
        // Like play, release and seekTo, failures are logged and swallowed, so callers never see
        // an exception from these controls.
        try {
            ((s4.d_2) this.exoPlayer).i();
        } catch (Exception exc) {
            LOGGER.error("pause", exc);
        }
    }

    @Override
    public final void play() {
        try {
            b5.t0_2 exoPlayerImpl = (b5.t0_2) this.exoPlayer;
            exoPlayerImpl.N();
            exoPlayerImpl.K(1, true);
        } catch (Exception exc) {
            LOGGER.error("play", exc);
        }
    }

    /**
     * Passes null to G, the same call updateSurface makes when no surface should be attached.
     */
    @Override
    public final void release() {
        try {
            ((b5.t0_2) this.exoPlayer).G(null);
        } catch (Exception exc) {
            LOGGER.error("release", exc);
        }
    }

    @Override
    public final void seekTo(long pos) {
        try {
            ((s4.d_2) this.exoPlayer).j(pos);
        } catch (Exception exc) {
            LOGGER.error("seekTo", exc);
        }
    }

    @Override
    public void setIsAudio(boolean isAudio) {
        this.isAudio = isAudio;
        updateSurface();
    }

    @Override
    public void setIsBackground(boolean isBackground) {
        this.isBackground = isBackground;
        updateSurface();
    }

    @Override
    public void setListener(PlayerListener listener) {
        this.listener = listener;
        // The listener can be replaced or set to null at any time, but playerListener is
        // registered with the player only on the first call, so events are never delivered twice.
        if (!this.listenerAttached) {
            ((b5.t0_2) this.exoPlayer).k(this.playerListener);
            this.listenerAttached = true;
        }
    }

    @Override
    public void setPlaySpeed(float speed) {
        b5.n_2 player = this.exoPlayer;
        try {
            boolean wasPlaying = ((s4.d_2) player).h();
            s4.t_2 playbackParameters = ((b5.t0_2) player).s();
            // Only the first field changes; the current second field b is kept, so a speed of 1.5
            // over (1.0, b) gives (1.5, b).
            s4.t_2 newParameters = new s4.t_2(speed, playbackParameters.b);
            b5.t0_2 exoPlayerImpl = (b5.t0_2) player;
            exoPlayerImpl.N();
            // When the parameters already match, no message is sent and no playback info is
            // rebuilt.
            if (!exoPlayerImpl.g0.o.equals(newParameters)) {
                d2_2 playbackInfo = exoPlayerImpl.g0.g(newParameters);
                exoPlayerImpl.I++;
                exoPlayerImpl.m.h.obtainMessage(4, newParameters).b();
                exoPlayerImpl.L(playbackInfo, 0, false, 5, -9223372036854775807L, -1);
            }
            // Pause again if playback was not running before the change.
            if (!wasPlaying) {
                ((s4.d_2) player).i();
            }
        } catch (Exception exc) {
            LOGGER.error("setPlaySpeed", exc);
        }
    }

    @Override
    public final void show() {
        setVisibility(0);
    }

    public final void updateSurface() {
        // Audio or background mode always detaches the surface, even when one exists; the surface
        // is attached only when neither flag is set and it is non-null.
        if (this.isAudio || this.isBackground) {
            ((b5.t0_2) this.exoPlayer).G(null);
        } else if (this.surface != null) {
            ((b5.t0_2) this.exoPlayer).G(this.surface);
        } else {
            ((b5.t0_2) this.exoPlayer).G(null);
        }
    }

    @Override
    public final void setSource(Uri uri, HashMap headers, List list) {
        // Cleared first so the new source can report its own error.
        this.errorReported = false;
        try {
            // A null or empty header map takes the plain path below; only a non-empty one goes
            // through the HTTP factory.
            if (headers != null && !headers.isEmpty()) {
                // Request headers go through an HTTP data source factory.
                y4.m_2.a_2 httpFactory = new y4.m_2.a_2();
                y4.u_2 requestProperties = httpFactory.a;
                // The header map replaces the stored request properties under their lock; b is
                // also set to null.
                synchronized (requestProperties) {
                    requestProperties.b = null;
                    requestProperties.a.clear();
                    requestProperties.a.putAll(headers);
                }
                y4.l_2.a_2 dataSourceFactory = new y4.l_2.a_2(this.appContext);
                l5.n_2 mediaSourceFactory = new l5.n_2(dataSourceFactory);
                mediaSourceFactory.b = httpFactory;
                l5.n_2.a_2 delegate = mediaSourceFactory.a;
                // The delegate drops its b and c contents whenever its factory is swapped.
                if (httpFactory != delegate.d) {
                    delegate.d = httpFactory;
                    delegate.b.clear();
                    delegate.c.clear();
                }
                l5.w_2 mediaSource = mediaSourceFactory.d(s4.m_2.a(uri));
                b5.t0_2 exoPlayer = (b5.t0_2) this.exoPlayer;
                exoPlayer.N();
                List sources = Collections.singletonList(mediaSource);
                exoPlayer.N();
                exoPlayer.D(sources);
            } else {
                // Each item from vj.t_2.A is turned into a media source through s.d, and the whole
                // list is passed to D.
                s4.m_2 item = s4.m_2.a(uri);
                s4.d_2 exoPlayer2 = (s4.d_2) this.exoPlayer;
                vj.m0_2 items = vj.t_2.A(item);
                b5.t0_2 exoPlayer3 = (b5.t0_2) exoPlayer2;
                exoPlayer3.N();
                ArrayList list2 = new ArrayList();
                for (int i = 0; i < items.d; i++) {
                    list2.add(exoPlayer3.s.d((s4.m_2) items.get(i)));
                }
                exoPlayer3.D(list2);
            }
            // The aspect ratio falls back to 16:9 until onVideoSizeChanged reports the real size
            // of the new source.
            this.resumeOnReady = true;
            this.sizeChanged = true;
            AspectRatio curR = this.aspectRatio;
            if (curR.getWidth() != 16.0f || curR.getHeight() != 9.0f) {
                curR.set(16.0f, 9.0f);
                applyAspectRatio();
            }
            // The current surface choice is applied before z() and K(1, true) start the new
            // source.
            updateSurface();
            ((b5.t0_2) this.exoPlayer).z();
            b5.t0_2 exoPlayer4 = (b5.t0_2) this.exoPlayer;
            exoPlayer4.N();
            exoPlayer4.K(1, true);
        } catch (Exception exc) {
            LOGGER.error("setVideoUri", exc);
            // A failure anywhere in loading is logged and handed to SwitchRunnable instead of
            // being thrown.
            post(new SwitchRunnable(this, 2));
        }
        // Layout and redraw are requested whether loading succeeded or failed.
        requestLayout();
        invalidate();
    }
}
