// Stand-in for ExoPlayer (media3), renamed in the app as b5.t0_2: the player implementation. It plays
// the media source it is given through android.media.MediaPlayer and reports the states IDLE (1),
// BUFFERING (2), READY (3) and ENDED (4), errors and the video size to its listeners.
package b5;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.bridge.d2_2;

public class t0_2 extends s4.d_2 implements n_2 {
    public static final long TIME_UNSET = -9223372036854775807L;

    public final Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final CopyOnWriteArrayList<s4.u_2.c_2> listeners = new CopyOnWriteArrayList<>();
    /** The default media source factory. */
    public final l5.n_2 s;
    /** Internal player: its handler applies the messages sent to it. */
    public final a_2 m = new a_2();
    /** Playback info (its playback parameters). */
    public d2_2 g0 = new d2_2(s4.t_2.DEFAULT);
    /** The current video size. */
    public s4.e0_2 e0 = s4.e0_2.UNKNOWN;
    /** Operations sent to the internal player and not yet acknowledged. */
    public int I;

    public MediaPlayer mediaPlayer;
    public l5.w_2 source;
    public Surface surface;
    public int playbackState = 1;
    public boolean playWhenReady;
    public boolean prepared;
    public int bufferedPercent;
    public s4.s_2 error;

    public t0_2(Context context) {
        this.context = context.getApplicationContext();
        this.s = new l5.n_2(new y4.l_2.a_2(context));
    }

    /** Verifies the calling thread; the stand-in accepts any. */
    public void N() {
    }

    public void k(s4.u_2.c_2 listener) {
        listeners.addIfAbsent(listener);
    }

    /** Sets the media sources; only the first is played. */
    public void D(List sources) {
        releaseMediaPlayer();
        source = sources == null || sources.isEmpty() ? null : (l5.w_2) sources.get(0);
        error = null;
        setPlaybackState(1);
    }

    /** Prepares the current source. */
    public void z() {
        // With no source nothing happens and the state stays IDLE, whereas ExoPlayer's prepare
        // with an empty playlist moves to ENDED.
        if (source == null) {
            return;
        }
        releaseMediaPlayer();
        error = null;
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            if (mp != mediaPlayer) {
                return;
            }
            prepared = true;
            applyParameters(g0.o);
            setPlaybackState(3);
            if (playWhenReady) {
                mp.start();
            }
        });
        player.setOnCompletionListener(mp -> setPlaybackState(4));
        // As in ExoPlayer, a seek buffers and is READY again once it completes.
        player.setOnSeekCompleteListener(mp -> {
            if (mp == mediaPlayer && playbackState == 2) {
                setPlaybackState(3);
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> bufferedPercent = percent);
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            e0 = new s4.e0_2(width, height);
            for (s4.u_2.c_2 listener : listeners) {
                listener.onVideoSizeChanged(e0);
            }
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setPlaybackState(2);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setPlaybackState(3);
            }
            return false;
        });
        player.setOnErrorListener((mp, what, extra) -> {
            reportError(new s4.s_2("MediaPlayer error " + what + "/" + extra, null, what));
            return true;
        });
        try {
            player.setDataSource(context, source.uri, source.headers);
            if (surface != null) {
                player.setSurface(surface);
            }
            setPlaybackState(2);
            player.prepareAsync();
        } catch (Exception e) {
            reportError(new s4.s_2(e.getMessage(), e, 2000));
        }
    }

    public final void reportError(s4.s_2 playbackError) {
        error = playbackError;
        prepared = false;
        for (s4.u_2.c_2 listener : listeners) {
            listener.onPlayerError(playbackError);
        }
        setPlaybackState(1);
    }

    public final void setPlaybackState(int state) {
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        for (s4.u_2.c_2 listener : listeners) {
            listener.onPlaybackStateChanged(state);
        }
    }

    /** Sets whether to play when ready (reason first). */
    public void K(int reason, boolean play) {
        // The reason is ignored and no listener hears of this change, whereas ExoPlayer reports
        // onPlayWhenReadyChanged and, when playback starts or stops, onIsPlayingChanged.
        playWhenReady = play;
        MediaPlayer player = mediaPlayer;
        if (player != null && prepared) {
            if (play && !player.isPlaying()) {
                // Playing again after the end restarts from zero here; ExoPlayer stays ENDED until
                // the app seeks.
                if (playbackState == 4) {
                    player.seekTo(0);
                    setPlaybackState(3);
                }
                player.start();
            } else if (!play && player.isPlaying()) {
                player.pause();
            }
        }
    }

    /** Sets the video surface; null detaches it. */
    public void G(Surface videoSurface) {
        surface = videoSurface;
        MediaPlayer player = mediaPlayer;
        if (player != null) {
            try {
                player.setSurface(videoSurface);
            } catch (IllegalStateException e) {
                // A released player takes no surface.
            }
        }
    }

    /** Updates the playback info after a change of parameters. */
    public void L(d2_2 playbackInfo, int operationAcks, boolean positionDiscontinuity, int discontinuityReason,
                  long discontinuityPositionMs, int mediaItemTransitionReason) {
        // Only the playback info is kept and listeners are not told, whereas ExoPlayer reports
        // changed parameters through onPlaybackParametersChanged.
        g0 = playbackInfo;
        I = Math.max(0, I - 1);
    }

    public final void applyParameters(s4.t_2 parameters) {
        MediaPlayer player = mediaPlayer;
        if (player == null || !prepared || parameters == null) {
            return;
        }
        try {
            boolean wasPlaying = player.isPlaying();
            player.setPlaybackParams(new PlaybackParams().setSpeed(parameters.a).setPitch(parameters.b));
            if (!wasPlaying && player.isPlaying()) {
                player.pause();
            }
        } catch (RuntimeException e) {
            // A speed the device cannot play is left as it was.
        }
    }

    /** Duration in milliseconds, or TIME_UNSET. */
    public long r() {
        MediaPlayer player = mediaPlayer;
        if (player == null || !prepared) {
            return TIME_UNSET;
        }
        int duration = player.getDuration();
        return duration < 0 ? TIME_UNSET : duration;
    }

    public s4.t_2 s() {
        return g0.o;
    }

    /** The current error, or null. */
    public s4.s_2 t() {
        return error;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public long getCurrentPosition() {
        MediaPlayer player = mediaPlayer;
        return player != null && prepared ? player.getCurrentPosition() : 0L;
    }

    @Override
    public int g() {
        return mediaPlayer != null && prepared ? bufferedPercent : 0;
    }

    @Override
    public boolean h() {
        MediaPlayer player = mediaPlayer;
        return player != null && prepared && player.isPlaying();
    }

    @Override
    public void i() {
        K(1, false);
    }

    @Override
    public void j(long positionMs) {
        MediaPlayer player = mediaPlayer;
        // A seek made before preparation is dropped here, whereas ExoPlayer keeps the position and
        // starts playback from it.
        if (player != null && prepared) {
            setPlaybackState(2);
            player.seekTo((int) positionMs);
        }
    }

    public void releaseMediaPlayer() {
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        prepared = false;
        if (player != null) {
            player.release();
        }
    }

    /** Releases the player; it plays nothing afterwards. */
    public void release() {
        releaseMediaPlayer();
        source = null;
        listeners.clear();
        playbackState = 1;
    }

    /** The internal player; h is its handler. */
    public final class a_2 {
        public final b_2 h = new b_2();
    }

    /** The internal player's handler: message 4 sets the playback parameters. */
    public final class b_2 {
        public c_2 obtainMessage(int what, Object obj) {
            return new c_2(what, obj);
        }
    }

    public final class c_2 {
        public final int what;
        public final Object obj;

        public c_2(int what, Object obj) {
            this.what = what;
            this.obj = obj;
        }

        /** Sends the message to the internal player. */
        public void b() {
            mainHandler.post(() -> {
                // Other message kinds are dropped here; ExoPlayer's internal player handles many
                // more.
                if (what == 4) {
                    applyParameters((s4.t_2) obj);
                }
            });
        }
    }
}
