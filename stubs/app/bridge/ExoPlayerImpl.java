// Stand-in for ExoPlayer (media3), the player as the app's VideoPlayer names it (app.bridge.ExoPlayerImpl):
// the b5.t0_2 stand-in under the names VideoPlayer calls.
package app.bridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import threading.ThreadBoundValue;

public final class ExoPlayerImpl extends b5.t0_2 {
    public ExoPlaybackParams playbackParams = ExoPlaybackParams.DEFAULT;
    public final InternalPlayer internalPlayer = new InternalPlayer();
    /** The audio session id, read on the playback or the application thread. */
    public final ThreadBoundValue audioSessionHolder;
    public boolean seekingMode;

    public ExoPlayerImpl(ExoPlayerConfig.ExoPlayerBuilder builder) {
        super(builder.context);
        audioSessionHolder = new ThreadBoundValue(mainHandler, mainHandler, 0);
    }

    @Override
    public void z() {
        super.z();
        if (mediaPlayer != null) {
            audioSessionHolder.set(mediaPlayer.getAudioSessionId());
        }
    }

    /**
     * Any thread passes, since N is empty, whereas ExoPlayer throws IllegalStateException for
     * calls made off the application thread.
     */
    public void verifyApplicationThread() {
        N();
    }

    public void updatePlayWhenReady(int reason, boolean play) {
        K(reason, play);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public boolean isPlaying() {
        return h();
    }

    public void pause() {
        i();
    }

    public void prepare() {
        z();
    }

    public void seekTo(long positionMs) {
        j(positionMs);
    }

    /** While seeking (scrubbing), seeks follow the finger; MediaPlayer seeks the same way. */
    public void setSeekingMode(boolean seeking) {
        seekingMode = seeking;
    }

    public long getDuration() {
        return r();
    }

    public int getBufferedPercentage() {
        return g();
    }

    /** The internal player; handler takes its messages (5 sets the seek parameters). */
    public final class InternalPlayer {
        public final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 5 && msg.obj instanceof ExoPlaybackParams) {
                    playbackParams = (ExoPlaybackParams) msg.obj;
                }
            }
        };
    }
}
