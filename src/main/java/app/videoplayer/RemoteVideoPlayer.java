/*
 * Plays video on a cast device through the shared ThinkCastController while offering the same
 * control calls as a local player. Results come back asynchronously through small callback objects
 * that take this player, and the player caches position and duration in its own fields. Most calls
 * that reach the active device throw IllegalStateException when none is set; release and show
 * check for a device instead. open() records the uri and either plays it directly or first
 * converts a content uri on a new thread. Playback itself starts by stopping the device's current
 * play and continues in CastPlayCallback.
 */
package app.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import app.adapters.LogBuilderHelper;
import app.bridge.DurationResultCallback;
import app.download.ui.AdapterRefreshCallback;
import app.log.Logger2;
import app.log.ThreadPools;
import app.player.settings.PlayCallback;
import app.player.settings.ResumeCallback;
import app.videoplayer.SeekCallback;
import app.player.settings.StopCallback;
import app.player.settings.VideoPlayerController;
import app.player.settings.VideoPlayerController.ConfigListener;
import cast2.SeekTask;
import cast2.ThinkCastController;
import com.welvelix.thvideoplayer.ui.view.VideoRemotePlayView;
import app.player.model.PlaybackState;
import app.player.model.PlayerError;
import format.StringFormatter;
import videoplayer.api.CastUtils;
import videoplayer.api.Player;

public final class RemoteVideoPlayer implements VideoPlayerControl {
    public static final Logger2 logger;
    public final VideoRemotePlayView view;
    public final ThinkCastController castManager;
    public final Handler handler;
    /**
     * Set by a seek request; while it is true, addPositionCallback answers with the cached
     * position instead of querying the device.
     */
    public boolean seeking = false;
    public final Context appContext;
    /**
     * Reset to 0 by open(); getDuration2 never reports a negative value from it.
     */
    public long duration;
    public long position;
    /**
     * Optional. show() uses it to fall back when no cast device is active.
     */
    public ConfigListener controller;
    public String currentUri;
    /**
     * Set on every open() call, even when the uri is null.
     */
    public boolean playRequested = false;

    static {
        logger = new Logger2(Logger2.decrypt(""));
    }

    public RemoteVideoPlayer(Context applicationContext, VideoRemotePlayView videoRemotePlayView) {
        // Only the application context is kept, so the player holds no reference to an activity.
        appContext = applicationContext.getApplicationContext();
        view = videoRemotePlayView;
        castManager = ThinkCastController.getInstance();
        // The handler is bound to the looper of the thread that constructs the player.
        handler = new Handler();
        // The remote view's actions are routed back to this player.
        videoRemotePlayView.setActionListener(new AdapterRefreshCallback(this));
    }

    @Override
    public final void release2() {
    }

    @Override
    public final long getPosition2() {
        return this.position;
    }

    @Override
    public final void seekTo2(long seekPosition, SeekCallback seekCallback) {
        seekToWithCallback(seekPosition, seekCallback);
    }

    @Override
    public final void open(Uri uri, String title, int startPosition,
                           boolean autoPlay, float playbackSpeed, PlayCallback callback) {
        // Position and duration are reset before anything else, so values from the previous item
        // are not reported.
        this.position = 0;
        this.duration = 0;
        StringBuilder sb = new StringBuilder("Begin play video: ");
        String uriText = uri != null ? uri.toString() : "null";
        LogBuilderHelper.appendAndLog(sb, uriText, logger);
        playRequested = true;
        // A null uri fails at once, after playRequested has already been set.
        if (uri == null) {
            callback.onResult(false);
            return;
        }
        String str = uri.toString();
        this.currentUri = str;
        if (str.startsWith("file://") ||
                str.startsWith("http")) {
            doPlayVideo(uri, startPosition, callback);
        } else if (str.startsWith("content://")) {
            logger.debug("uri start with content://, transfer to file://");
            new Thread(new ContentTransferTask(this, uri, title, startPosition, callback)).start();
        } else {
            logger.error("Not recognize uri:".concat(str), null);
            callback.onResult(false);
        }
    }

    public final void doPlayVideo(Uri uri, int startPosition, PlayCallback callback) {
        logger.debug("doPlayVideo, uri:" + uri);
        ThinkCastController thinkCastController = ThinkCastController.getInstance();
        CastPlayCallback castPlayCallback = new CastPlayCallback(this, uri, startPosition, callback);
        // Playback begins by stopping whatever the device is playing. CastPlayCallback carries the
        // uri, start position and caller callback on from there.
        thinkCastController.stopPlay(appContext, castPlayCallback);
    }

    @Override 
    public final void setStartPosition(long startPosition) {
    }

    @Override 
    public final void setAdListener(Callback<Integer> resultCallback) {
        // Answers at once with 0 and false.
        resultCallback.onResult(0, false);
    }

    @Override 
    public final boolean isPrepared() {
        // The remote player always reports not prepared, and prepare() does nothing.
        return false;
    }

    @Override 
    public final void prepare() {
    }

    @Override 
    public final void hide() {
        view.setVisibility(8);
    }

    @Override 
    public final boolean isPlaying2() {
        // Playing here means only that a cast device is active, not the device's actual play
        // state.
        return castManager.activeDevice != null;
    }

    @Override 
    public final void addListener(Callback<Long> durationCallback) {
        // Asks the active device for its position, and the reply reaches durationCallback through
        // NativeAdResultCallback.
        logger.debug("==============> RemoteVideoPlayer > getDuration > ");
        ThinkCastController thinkCastController = ThinkCastController.getInstance();
        NativeAdResultCallback nativeAdResultCallback = new NativeAdResultCallback(this, durationCallback);
        Player activeDevice = thinkCastController.activeDevice;
        if (activeDevice == null) {
            throw new IllegalStateException("Call setPlayingCastDevice first!");
        }
        activeDevice.requestPosition(nativeAdResultCallback);
    }

    @Override 
    public final int getRepeatMode() {
        return 0;
    }

    @Override 
    public final void addPositionCallback(Callback<Long> callback) {
        // While a seek is pending, the cached target position is returned at once with true,
        // without querying the device.
        if (this.seeking) {
            callback.onResult(this.position, true);
            return;
        }
        // Otherwise the device is asked through requestDuration, and the reply reaches callback
        // through RemoteResultCallback.
        ThinkCastController thinkCastController = ThinkCastController.getInstance();
        RemoteResultCallback remoteResultCallback = new RemoteResultCallback(this, callback);
        Player activeDevice = thinkCastController.activeDevice;
        if (activeDevice == null) {
            throw new IllegalStateException("Call setPlayingCastDevice first!");
        }
        activeDevice.requestDuration(remoteResultCallback);
    }

    @Override 
    public final void seekToWithCallback(long seekPosition, PlayingStateCallback playingStateCallback) {
        String log = StringFormatter.buildMessage(seekPosition, "seekTo:", ", ").append(CastUtils.formatTime(seekPosition)).toString();
        logger.debug(log);
        // The target position is cached and seeking is set before the device call, so position
        // queries during the seek answer with the target.
        this.position = seekPosition;
        this.seeking = true;
        ThinkCastController thinkCastController = ThinkCastController.getInstance();
        PlayCallbackHandler playCallbackHandler = new PlayCallbackHandler(0, this, playingStateCallback);
        Player activeDevice = thinkCastController.activeDevice;
        if (activeDevice == null) {
            throw new IllegalStateException("Call setPlayingCastDevice first!");
        }
        SeekTask seekTask = new SeekTask(thinkCastController, seekPosition, playCallbackHandler);
        // The seek runs on the normal-priority pool; the mode-0 PlayCallbackHandler carries this
        // player and playingStateCallback for the result.
        ThreadPools.normalPriorityExecutor.execute(seekTask);
    }

    @Override 
    public final void setCallback(StopCallback stopCallback) {
        // Acts as release: it starts stopping playback on the device, with SubtitleLoadCallback
        // reporting to stopCallback, then releases the active device if there is one.
        logger.debug("release called");
        ThinkCastController thinkCastController = ThinkCastController.getInstance();
        thinkCastController.stopPlay(appContext, new SubtitleLoadCallback(this, stopCallback));
        Player activeDevice = thinkCastController.activeDevice;
        if (activeDevice != null) {
            activeDevice.release();
        }
    }

    @Override 
    public final boolean isReady() {
        return true;
    }

    @Override 
    public final void setListener2(ResumeCallback resumeCallback) {
        // Resume: seeks the device to the cached position. The result passes through a mode-1
        // PlayCallbackHandler that wraps a mode-0 PlayerCallback reporting to resumeCallback.
        logger.debug("resume called");
        ThinkCastController thinkCastController = ThinkCastController.getInstance();
        long seekPosition = this.position;
        PlayerCallback playerCallback = new PlayerCallback(0, this, resumeCallback);
        Player activeDevice = thinkCastController.activeDevice;
        if (activeDevice == null) {
            throw new IllegalStateException("Call setPlayingCastDevice first!");
        }
        activeDevice.seekWithCallback(seekPosition,
                new PlayCallbackHandler(1, thinkCastController, playerCallback));
    }

    @Override 
    public final void setPlayingCallback(PlayingStateCallback playingStateCallback) {
        // Pause: registers a g_2 built from the controller and the result callback on the device,
        // then requests the duration again and hands it to a DurationResultCallback built on this
        // player.
        logger.debug("pause called");
        ThinkCastController thinkCastController = ThinkCastController.getInstance();
        PlayResultCallback playResultCallback = new PlayResultCallback(this, playingStateCallback);
        Player activeDevice = thinkCastController.activeDevice;
        if (activeDevice == null) {
            throw new IllegalStateException("Call setPlayingCastDevice first!");
        }
        activeDevice.addListener(new com.applovin.impl.privacy.cmp.g_2(thinkCastController, playResultCallback));
        ThinkCastController thinkCastController2 = ThinkCastController.getInstance();
        DurationResultCallback durationResultCallback = new DurationResultCallback(this);
        Player activeDevice2 = thinkCastController2.activeDevice;
        if (activeDevice2 == null) {
            throw new IllegalStateException("Call setPlayingCastDevice first!");
        }
        activeDevice2.requestDuration(durationResultCallback);
    }

    @Override 
    public final void addStateCallback(Callback<PlaybackState> callback) {
        // Reopens the source on the device with the controller's stored play state and last play
        // time. The outcome reaches callback through PlayerCallback and CastImageResultCallback.
        ThinkCastController thinkCastController = ThinkCastController.getInstance();
        Player activeDevice = thinkCastController.activeDevice;
        if (activeDevice == null) {
            throw new IllegalStateException("Call setPlayingCastDevice first!");
        }
        activeDevice.openSource(
                thinkCastController.playState, thinkCastController.lastPlayTime,
                new PlayerCallback(1, thinkCastController, new CastImageResultCallback(0, this, callback)));
    }

    @Override 
    public final long getDuration2() {
        // A non-positive cached duration is reported as 0; for example, -1 becomes 0, as does the
        // 0 set by open().
        long value = this.duration;
        if (value > 0) {
            return value;
        }
        return 0L;
    }

    @Override 
    public final void setPlaySpeed(float speed) {
    }

    @Override 
    public final void show() {
        logger.debug("show called.");
        // With no device active, the remote player steps back: a controller in Remote mode is
        // switched to Local, and otherwise its current player is released. Without a controller,
        // nothing more happens.
        if (ThinkCastController.getInstance().activeDevice == null) {
            logger.debug("No cast device, cancel show remote video player");
            ConfigListener configListener = controller;
            if (configListener != null) { 
                VideoPlayerController videoPlayerController = configListener.owner;
                if (videoPlayerController.playerMode == PlayerError.Remote) {
                    videoPlayerController.setPlayerMode(PlayerError.Local);
                    return;
                }
                videoPlayerController.releaseCurrentPlayer();
            }
        }
    }

}
