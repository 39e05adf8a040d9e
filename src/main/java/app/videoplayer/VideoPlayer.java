/*
 * Runs video playback through one of three back ends behind VideoPlayerControl: an ExoPlayerImpl
 * shown by an ExoVideoView when exoEnabled, otherwise a platform MediaPlayer shown by a
 * MediaPlayerVideoView, with calls made on the view when neither engine field is set. Most methods
 * check exoPlayer, then mediaPlayer, then videoView, and act on the first non-null one. open
 * builds the engine and view, puts them in the container and hands the source to the view. Before
 * that, state is Unknown and isStateActive cancels control calls. A seek gesture runs prepare,
 * which may pause and always mutes, then seekTo2, which seeks, restores the volume and resumes;
 * setCallback tears everything down, including the equalizer effects.
 */
package app.videoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.RelativeLayout;

import com.ironsource.adqualitysdk.sdk.R;

import audio.EqualizerManager;
import debug.DebugLog;
import app.bridge.ExoPlaybackParams;
import app.bridge.ExoPlayerConfig;
import app.bridge.ExoPlayerImpl;
import app.bridge.ProvidedValue;
import app.adapters.LayoutParamsFactory;
import app.log.ErrorReporter;
import app.log.Logger2;
import app.player.model.PlaybackState;
import app.player.settings.AppConfigProvider;
import app.player.settings.PlayCallback;
import app.player.settings.ResumeCallback;
import app.videoplayer.SeekCallback;
import app.player.settings.StopCallback;
import app.player.settings.VideoPlayerController;
import app.player.ui.ExoVideoView;
import app.player.ui.MediaPlayerVideoView;
import app.player.ui.SurfaceListener;
import app.capture.VideoPlayerUtils;
import com.google.common.base.Preconditions;
import format.StringFormatter;
import app.util.AppUtils;
import app.util.StringUtils;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoPlayer implements VideoPlayerControl {
    public static final Logger2 LOG = new Logger2(Logger2.decrypt(""));
    public final Context context;
    public final boolean exoEnabled;
    /**
     * Set only on the exoEnabled path of open and cleared by releasePlayers; when non-null it
     * takes precedence over mediaPlayer and videoView in the dispatching methods.
     */
    public ExoPlayerImpl exoPlayer;
    /**
     * Set only on the non-Exo path of open and cleared by releasePlayers.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Every use casts this to app.player.ui.VideoPlayer, so any view stored here must implement
     * that type.
     */
    public View videoView;
    /**
     * Black overlay placed above videoView by open and replaced on each open.
     */
    public View coverView;
    public ViewGroup container;
    /**
     * A non-null value asks retryExoPrepare to re-prepare the Exo engine; open, release2 and
     * retryExoPrepare itself clear it.
     */
    public Placeholder prepareState;
    /**
     * Last known or requested position in ms: -1 after open, set by setStartPosition, seekTo2 and
     * addPositionCallback, and reported in place of a 0 engine reading.
     */
    public long pendingSeekPosition;
    /**
     * Volume fraction (0 to 1) saved by prepare before muting; -1 before any seek and 0 once
     * restored. Restores only happen while it is above 0, so a volume that was already 0 stays at
     * 0.
     */
    public float savedVolume = -1.0f;
    public PlaybackState pendingState;
    /**
     * Stored only after open hands the source to the view without an exception.
     */
    public PlayCallback completionCallback;
    /**
     * True from prepare until seekTo2 finishes.
     */
    public boolean seeking;
    /**
     * Set by prepare when playback was running; tells seekTo2 to resume rather than stay paused.
     */
    public boolean resumeAfterSeek;
    /**
     * Assigned only in the constructor; setCallback releases its effects and sets it to null, so
     * it stays null for the rest of this instance.
     */
    public EqualizerManager equalizer;
    public int initPosition = 0;
    /**
     * Starts as Unknown, which isStateActive treats as inactive, so control calls are cancelled
     * until open sets Loading.
     */
    public PlaybackState state = PlaybackState.Unknown;
    public VideoPlayerController.ConfigListener eventListener;

    public VideoPlayer(Context context, RelativeLayout container, boolean exoEnabled) {
        this.context = context;
        this.container = container;
        this.exoEnabled = exoEnabled;
        this.equalizer = EqualizerManager.getInstance(context);
    }

    /**
     * Pauses without checking or updating state. The MediaPlayer is paused only while it is
     * playing; if it exists but is not playing, the view is paused instead when there is one.
     */
    public static void pausePlayback(VideoPlayer player) {
        if (player.exoPlayer != null) {
            player.exoPlayer.pause();
        } else if (player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
            player.mediaPlayer.pause();
        } else if (player.videoView != null) {
            ((app.player.ui.VideoPlayer) player.videoView).pause();
        }
    }

    /**
     * Starts the first existing engine without the isStateActive check or the state change that
     * setListener2 applies.
     */
    public static void startPlayback(VideoPlayer player) {
        if (player.exoPlayer != null) {
            player.exoPlayer.verifyApplicationThread();
            player.exoPlayer.updatePlayWhenReady(1, true);
        } else if (player.mediaPlayer != null) {
            player.mediaPlayer.start();
        } else if (player.videoView != null) {
            ((app.player.ui.VideoPlayer) player.videoView).play();
        }
    }

    /**
     * Returns the first existing engine's own playing flag, or false when nothing has been
     * created.
     */
    public static boolean isAnyPlaying(VideoPlayer player) {
        if (player.exoPlayer != null) {
            return player.exoPlayer.isPlaying();
        } else if (player.mediaPlayer != null) {
            return player.mediaPlayer.isPlaying();
        } else if (player.videoView == null) {
            LOG.debug("VideoView not created, isPlaying");
            return false;
        } else {
            return ((app.player.ui.VideoPlayer) player.videoView).isPlaying();
        }
    }

    /**
     * The change is dropped and only logged while none of the three engine fields is set, so state
     * keeps its old value until an engine or view exists.
     */
    public final synchronized void setState(PlaybackState newState) {
        LOG.debug("setState:" + newState);
        if (videoView == null && exoPlayer == null && mediaPlayer == null) {
            LOG.debug("VideoView and Engine not created");
        } else {
            state = newState;
        }
    }

    /**
     * Re-prepares the Exo engine after a failure, flagged by a non-null prepareState or state
     * Error, and marks the player Buffering. Does nothing on the MediaPlayer path or when neither
     * condition holds. Runs before seekToWithCallback and seekTo2 report and before setListener2
     * starts Exo.
     */
    public final void retryExoPrepare() {
        if (exoPlayer == null) return;
        if (prepareState != null || state == PlaybackState.Error) {
            LOG.debug("tryPrepareExoAfterPlaybackError: re-preparing Exo after source/parser error");
            // Cleared here, and state moved off Error below, so a repeat call does not prepare
            // again unless a new failure is flagged.
            prepareState = null;
            exoPlayer.prepare();
            setState(PlaybackState.Buffering);
        }
    }

    /**
     * Position in ms from the first existing engine; MediaPlayer throws IllegalStateException when
     * queried in an invalid state, and that case, like having no engine, gives 0.
     */
    @Override
    public final long getPosition2() {
        if (exoPlayer != null) {
            return exoPlayer.getCurrentPosition();
        } else if (mediaPlayer != null) {
            try {
                return mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                return 0;
            }
        } else if (videoView != null) {
            return ((app.player.ui.VideoPlayer) videoView).getPosition();
        } else {
            return 0;
        }
    }

    /**
     * Stops and tears down playback. With nothing created it reports success at once. Otherwise it
     * releases both engines, the equalizer effects and the view, restores any volume muted by
     * prepare, and reports success; a non-active state only triggers a warning and teardown still
     * runs.
     */
    @Override
    public final void setCallback(StopCallback callback) {
        LOG.debug("==> stop");
        if (videoView == null && exoPlayer == null && mediaPlayer == null) {
            LOG.debug("VideoView and Engine not created");
            if (callback != null) callback.onResult(true);
        } else {
            if (!isStateActive()) {
                LOG.warnWithException("release: player in non-active state " + state + ", force releasing resources", null);
            }
            releasePlayers();
            // Each effect is released and its field nulled in turn; an exception skips the rest of
            // this block but is logged, and the manager reference is dropped either way.
            if (equalizer != null) {
                Logger2 equalizerLog = equalizer.logger;
                try {
                    AudioEffect equalizerEffect = equalizer.equalizer;
                    if (equalizerEffect != null) {
                        equalizerEffect.release();
                        equalizer.equalizer = null;
                    }
                    AudioEffect bassBoostEffect = equalizer.bassBoost;
                    if (bassBoostEffect != null) {
                        bassBoostEffect.release();
                        equalizer.bassBoost = null;
                    }
                    AudioEffect virtualizerEffect = equalizer.virtualizer;
                    if (virtualizerEffect != null) {
                        virtualizerEffect.release();
                        equalizer.virtualizer = null;
                    }
                    AudioEffect loudnessEffect = equalizer.reverb;
                    if (loudnessEffect != null) {
                        loudnessEffect.release();
                        equalizer.reverb = null;
                    }
                    equalizer.currentPreset = app.player.model.EqualizerPreset.CUSTOM;
                    equalizer.bandFrequencies.clear();
                    equalizerLog.debug("Equalizer released");
                } catch (Exception e) {
                    equalizerLog.error("Failed to release equalizer", e);
                }
                equalizer = null;
            }
            if (videoView != null) {
                ((app.player.ui.VideoPlayer) videoView).release();
                videoView = null;
            }
            setState(PlaybackState.Released);
            // Undoes the mute left by a seek that began with prepare but never reached seekTo2.
            if (this.savedVolume > 0) {
                AppUtils.setVolumeFraction(context, this.savedVolume);
                this.savedVolume = 0f;
            }
            if (callback != null) callback.onResult(true);
        }
    }

    /**
     * Only forgets the failure marker, so retryExoPrepare will re-prepare later only if state is
     * Error; no engine is released here.
     */
    @Override
    public final void release2() {
        prepareState = null;
    }

    /**
     * Seeks during a drag without the re-prepare, callback or resume that seekTo2 does, and
     * records the target so addPositionCallback can report it while the engine still reads 0.
     */
    @Override
    public final void setStartPosition(long millis) {
        if (exoPlayer == null && mediaPlayer == null && videoView == null) {
            LOG.debug("VideoView and Engine not created");
        } else {
            LOG.debug("onSeeking, millis: " + millis);
            if (!isStateActive()) {
                LOG.debug("VideoPlayer is in " + state + ", cancel startSeeking");
            } else {
                seekInternal(millis);
                pendingSeekPosition = millis;
            }
        }
    }

    /**
     * One-shot seek that seeks, re-prepares a failed Exo engine and reports true. False is
     * reported only when nothing is created; when the player is inactive the callback is never
     * called.
     */
    @Override
    public final void seekToWithCallback(long millis, PlayingStateCallback callback) {
        if (exoPlayer == null && mediaPlayer == null && videoView == null) {
            LOG.debug("VideoView and Engine not created");
            callback.onPlayingChanged(false);
        } else {
            LOG.debug(StringFormatter.buildMessage(millis, "==> seekTo, ", ", ")
                    .append(StringUtils.formatHms(VideoPlayerUtils.millisToSeconds(millis))).toString());
            if (!isStateActive()) {
                LOG.debug("VideoPlayer is in " + state + ", cancel seekTo");
            } else {
                seekInternal(millis);
                retryExoPrepare();
                callback.onPlayingChanged(true);
            }
        }
    }

    /**
     * Sends the seek to the first existing engine. Each branch rechecks isStateActive, so a direct
     * call on an inactive player does nothing. MediaPlayer takes int milliseconds, so the value is
     * narrowed.
     */
    public final void seekInternal(long millis) {
        if (exoPlayer != null) {
            if (!isStateActive()) {
                LOG.debug("VideoPlayer is in " + state + ", cancel seekTo");
                return;
            }
            DebugLog.logValue("seekTo, millis: ", millis, LOG);
            exoPlayer.seekTo(millis);
        } else if (mediaPlayer != null) {
            if (!isStateActive()) {
                LOG.debug("VideoPlayer is in " + state + ", cancel seekTo");
                return;
            }
            DebugLog.logValue("seekTo, millis: ", millis, LOG);
            mediaPlayer.seekTo((int) millis);
        } else if (videoView != null) {
            LOG.debug("seekTo, millis: " + millis);
            if (!isStateActive()) {
                LOG.debug("VideoPlayer is in " + state + ", cancel seekTo");
            } else {
                ((app.player.ui.VideoPlayer) videoView).seekTo(millis);
            }
        } else {
            LOG.debug("VideoView not created");
        }
    }

    /**
     * Ends a seek begun by prepare. The target is recorded and sought, a failed Exo engine is
     * re-prepared, and seeking mode is switched off. Only then is playback resumed or left paused,
     * and the volume saved by prepare restored. An inactive player gets no callback.
     */
    @Override
    public final void seekTo2(long millis, SeekCallback callback) {
        if (exoPlayer == null && mediaPlayer == null && videoView == null) {
            LOG.debug("VideoView and Engine not created");
            callback.onPlayingChanged(false);
        } else {
            LOG.debug("stopSeeking, millis: " + millis);
            if (!isStateActive()) {
                LOG.debug("VideoPlayer is in " + state + ", cancel stopSeeking");
            } else {
                pendingSeekPosition = millis;
                seekInternal(millis);
                retryExoPrepare();
                if (exoPlayer != null) exoPlayer.setSeekingMode(false);
                // Without a pending resume, Exo stays paused after the seek.
                if (!resumeAfterSeek) {
                    if (exoPlayer != null) exoPlayer.pause();
                }
                // setListener2 with no callback starts the engine and sets state; pendingState
                // records that playing was requested.
                if (resumeAfterSeek) {
                    LOG.debug("Resume after stopSeeking");
                    setListener2(null);
                    resumeAfterSeek = false;
                    pendingState = PlaybackState.Playing;
                }
                // The above-zero test skips the restore when prepare never ran (-1) or the volume
                // was already restored (0).
                if (savedVolume > 0) {
                    AppUtils.setVolumeFraction(context, savedVolume);
                    savedVolume = 0f;
                }
                callback.onPlayingChanged(true);
                seeking = false;
            }
        }
    }

    /**
     * Reports the current state synchronously, always flagged as a success.
     */
    @Override
    public final void addStateCallback(Callback<PlaybackState> callback) {
        callback.onResult(state, true);
    }

    /**
     * While the engine still reads 0, reports the last seek target instead, e.g. after
     * seekTo2(30000) a reading of 0 yields 30000. Any other reading replaces the stored target;
     * just after open the target is -1, so a 0 reading stores 0.
     */
    @Override
    public final void addPositionCallback(Callback<Long> callback) {
        long duration = getPosition2();
        if (duration == 0 && pendingSeekPosition > 0) {
            duration = pendingSeekPosition;
        } else {
            pendingSeekPosition = duration;
        }
        callback.onResult(duration, true);
    }

    /**
     * Reports the buffered position in ms as getRepeatMode's percentage of getDuration2, e.g. 50
     * percent of 200000 ms gives 100000; an inactive player gives 0.
     */
    @Override
    public final void setAdListener(Callback<Integer> listener) {
        if (!isStateActive()) {
            listener.onResult(0, true);
        } else {
            long length = getDuration2();
            listener.onResult((int) ((getRepeatMode() / 100.0) * length), true);
        }
    }

    /**
     * Position in ms, or 0 when inactive; unlike addPositionCallback it does not fall back to a
     * seek target.
     */
    @Override
    public final void addListener(Callback<Long> listener) {
        if (!isStateActive()) {
            listener.onResult(0L, true);
        } else {
            listener.onResult(getPosition2(), true);
        }
    }

    /**
     * Duration in ms, or 0 when unknown; MediaPlayer returns -1 when no duration is available and
     * throws in invalid states, and both cases map to 0.
     */
    @Override
    public final long getDuration2() {
        if (exoPlayer != null) {
            long duration = exoPlayer.getDuration();
            // -9223372036854775807 marks an unknown duration
            return duration != -9223372036854775807L ? duration : 0;
        } else if (mediaPlayer != null) {
            try {
                long duration = mediaPlayer.getDuration();
                return duration >= 0 ? duration : 0;
            } catch (Exception e) {
                return 0;
            }
        } else if (videoView != null) {
            return ((app.player.ui.VideoPlayer) videoView).getDuration();
        } else {
            return 0;
        }
    }

    /**
     * Buffered percentage from Exo or the view; the MediaPlayer path and the no-engine case give
     * 0.
     */
    @Override
    public final int getRepeatMode() {
        if (exoPlayer != null) {
            return exoPlayer.getBufferedPercentage();
        } else if (mediaPlayer != null) {
            return 0;
        } else if (videoView != null) {
            return ((app.player.ui.VideoPlayer) videoView).getBufferPercent();
        } else {
            return 0;
        }
    }

    /**
     * True only for an active player whose duration is known and positive.
     */
    @Override
    public final boolean isReady() {
        if (!isStateActive()) return false;
        return getDuration2() > 0L;
    }

    /**
     * True when any engine or view exists, whether or not it is playing.
     */
    @Override
    public final boolean isPlaying2() {
        return exoPlayer != null || mediaPlayer != null || videoView != null;
    }

    /**
     * Returns the first existing engine's playing flag; a MediaPlayer query that throws counts as
     * not playing.
     */
    @Override
    public final boolean isPrepared() {
        if (exoPlayer != null) {
            return exoPlayer.isPlaying();
        } else if (mediaPlayer != null) {
            try {
                return mediaPlayer.isPlaying();
            } catch (Exception e) {
                return false;
            }
        } else if (videoView != null) {
            return ((app.player.ui.VideoPlayer) videoView).isPlaying();
        }
        return false;
    }

    /**
     * Resumes playback, reporting false with nothing created or when inactive. The Exo path
     * re-prepares after a failure before setting play-when-ready and picks Buffering or Playing
     * from the engine's playback state. The MediaPlayer path always sets Playing, and the view
     * path sets Buffering when the view's isPrepared is true.
     */
    @Override
    public final void setListener2(ResumeCallback callback) {
        LOG.debug("==> resume");
        if (exoPlayer == null && mediaPlayer == null && videoView == null) {
            LOG.debug("VideoView and Engine not created");
            if (callback != null) callback.onResult(false);
        } else if (!isStateActive()) {
            LOG.debug("VideoPlayer is in " + state + ", cancel resume");
            if (callback != null) callback.onResult(false);
        } else {
            if (exoPlayer != null) {
                retryExoPrepare();
                exoPlayer.verifyApplicationThread();
                exoPlayer.updatePlayWhenReady(1, true);
                // playback state 2 is buffering
                setState(exoPlayer.getPlaybackState() == 2 ?
                        PlaybackState.Buffering : PlaybackState.Playing);
            } else if (mediaPlayer != null) {
                mediaPlayer.start();
                setState(PlaybackState.Playing);
            } else {
                ((app.player.ui.VideoPlayer) videoView).play();
                setState(((app.player.ui.VideoPlayer) videoView).isPrepared() ?
                        PlaybackState.Buffering : PlaybackState.Playing);
            }
            if (callback != null) callback.onResult(true);
        }
    }

    /**
     * Pauses and sets state Pause, reporting false with nothing created or when inactive. prepare
     * also calls this with a null callback. A MediaPlayer that is not playing is left alone and
     * the pause goes to the view.
     */
    @Override
    public final void setPlayingCallback(PlayingStateCallback callback) {
        LOG.debug("==> pause");
        if (exoPlayer == null && mediaPlayer == null && videoView == null) {
            LOG.debug("VideoView and Engine not created");
            if (callback != null) callback.onPlayingChanged(false);
        } else if (!isStateActive()) {
            LOG.debug("VideoPlayer is in " + state + ", cancel pause");
            if (callback != null) callback.onPlayingChanged(false);
        } else {
            if (exoPlayer != null) {
                exoPlayer.pause();
            } else if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                ((app.player.ui.VideoPlayer) videoView).pause();
            }
            setState(PlaybackState.Pause);
            if (callback != null) callback.onPlayingChanged(true);
        }
    }

    /**
     * Speed is applied only through the view; with no view the call does nothing.
     */
    @Override
    @SuppressLint("ObsoleteSdkInt")
    public final void setPlaySpeed(float speed) {
        if (videoView != null) {
            ((app.player.ui.VideoPlayer) videoView).setPlaySpeed(speed);
        }
    }

    /**
     * Only Unknown and Released count as inactive; most control methods use this to cancel
     * themselves.
     */
    public final boolean isStateActive() {
        return state != PlaybackState.Unknown && state != PlaybackState.Released;
    }

    /**
     * Delegates to the view; without one it only logs, and hide works the same way.
     */
    @Override
    public final void show() {
        if (videoView == null) {
            LOG.debug("VideoView not created, show");
        } else {
            ((app.player.ui.VideoPlayer) videoView).show();
        }
    }

    @Override
    public final void hide() {
        if (videoView == null) {
            LOG.debug("VideoView not created, hide");
        } else {
            ((app.player.ui.VideoPlayer) videoView).hide();
        }
    }

    /**
     * Replaces any current playback with a new source; a null uri does nothing and never calls the
     * callback. Otherwise it builds a new engine and view, swaps them into the container, resets
     * the seek fields, sets Loading and passes the uri, headers and cookies to the view. Only a
     * failure there calls the callback, with false; on success the callback is kept in
     * completionCallback.
     */
    @Override
    public final void open(Uri uri, String headersJson, int initPosition, boolean isAudio, float playSpeed, PlayCallback callback) {
        LOG.debug("==> playVideo" + ", uri: " + uri + ", initPosition: " + initPosition);
        if (uri != null) {
            // Old views are kept until the new ones are in the container, while the old engines
            // are released right away.
            View oldVideoView = videoView;
            View oldCoverView = coverView;
            releasePlayers();
            boolean isBackground = true;
            if (exoEnabled) {
                PlayerFactory playerFactory = new PlayerFactory(context);
                playerFactory.fallbackEnabled = true;
                ExoPlayerConfig.ExoPlayerBuilder builder = new ExoPlayerConfig.ExoPlayerBuilder(context);
                // Refuses a builder already marked as built; buildCalled is set before the engine
                // is constructed from it.
                Preconditions.checkState(!builder.buildCalled);
                builder.renderersFactorySupplier = new ProvidedValue(playerFactory);
                Preconditions.checkState(!builder.buildCalled);
                builder.buildCalled = true;
                exoPlayer = new ExoPlayerImpl(builder);
                // Falls back to DEFAULT when PREFERRED is null, and pushes the parameters only
                // when they differ from the engine's current ones.
                ExoPlaybackParams playbackParams = ExoPlaybackParams.PREFERRED;
                exoPlayer.verifyApplicationThread();
                if (playbackParams == null) {
                    playbackParams = ExoPlaybackParams.DEFAULT;
                }
                if (!exoPlayer.playbackParams.equals(playbackParams)) {
                    exoPlayer.playbackParams = playbackParams;
                    // hand the new parameters to the internal playback thread
                    exoPlayer.internalPlayer.handler.obtainMessage(5, playbackParams).sendToTarget();
                }
                videoView = new ExoVideoView(context, exoPlayer);
            } else {
                mediaPlayer = new MediaPlayer();
                MediaPlayerVideoView mediaPlayerVideoView = new MediaPlayerVideoView(context);
                mediaPlayerVideoView.videoWidth = 0;
                mediaPlayerVideoView.videoHeight = 0;
                mediaPlayerVideoView.mediaPlayer = mediaPlayer;
                mediaPlayerVideoView.context = context.getApplicationContext();
                // SurfaceListener receives the view's surface texture callbacks; requesting focus
                // lets the view take key input.
                mediaPlayerVideoView.setSurfaceTextureListener(new SurfaceListener(mediaPlayerVideoView));
                mediaPlayerVideoView.setFocusable(true);
                mediaPlayerVideoView.setFocusableInTouchMode(true);
                mediaPlayerVideoView.requestFocus();
                videoView = mediaPlayerVideoView;
            }
            RelativeLayout.LayoutParams params = LayoutParamsFactory.create(-1, -1, 13);
            container.addView(videoView, params);
            videoView.setVisibility(View.INVISIBLE);
            coverView = new View(container.getContext());
            coverView.setBackgroundColor(container.getContext().getColor(R.color.black));
            // The cover is added after the view with the same layout params, so it is drawn on
            // top; it is visible only on the MediaPlayer path.
            coverView.setVisibility(exoEnabled ? View.GONE : View.VISIBLE);
            container.addView(coverView, params);
            // If releasing the old view throws, the error is logged and the view is still removed.
            if (oldVideoView != null) {
                try {
                    ((app.player.ui.VideoPlayer) oldVideoView).release();
                } catch (Exception e) {
                    LOG.error("createVideoView: Error releasing old VideoView", e);
                }
                container.removeView(oldVideoView);
            }
            if (oldCoverView != null) {
                container.removeView(oldCoverView);
            }
            LOG.debug("==> initViewAction");
            // Each new view gets a fresh event handler bound to this player.
            PlayerEventHandler playerEventHandler = new PlayerEventHandler(this);
            if (videoView != null) {
                ((app.player.ui.VideoPlayer) videoView).setListener(playerEventHandler);
            }
            // isBackground comes only from the controller's inBackground flag; a missing
            // controller means foreground, whatever the starting value.
            VideoPlayerController config = AppConfigProvider.getInstance().controller;
            if (config != null && config.inBackground) {
                isBackground = true;
            } else {
                isBackground = false;
            }
            ((app.player.ui.VideoPlayer) videoView).setIsAudio(isAudio);
            ((app.player.ui.VideoPlayer) videoView).setIsBackground(isBackground);
            ((app.player.ui.VideoPlayer) videoView).setPlaySpeed(playSpeed);
            LOG.debug("playVideo: setIsAudio(" + isAudio + ")" + ", setIsBackground(" + isBackground + ")");
            // Resets for the new source, with no failure marker and a seek target of -1 so
            // addPositionCallback reports no stale target. setState takes effect here because
            // videoView is already set.
            this.initPosition = initPosition;
            this.prepareState = null;
            this.pendingSeekPosition = -1L;
            setState(PlaybackState.Loading);
            try {
                HashMap<String, String> headers;
                // Header values are converted to strings, so a JSON number 5 becomes "5";
                // malformed JSON only drops the headers and the open continues.
                if (headersJson != null) {
                    try {
                        JSONObject object = new JSONObject(headersJson);
                        headers = new HashMap<>();
                        Iterator<String> keys = object.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            headers.put(key, object.get(key).toString());
                        }
                    } catch (JSONException e) {
                        LOG.error(null, e);
                        headers = null;
                    }
                } else {
                    headers = null;
                }
                List<HttpCookie> cookies = null;
                // The scheme check runs on a lower-cased copy, so an upper-case HTTP scheme
                // matches too; other schemes get no cookies.
                String videoUriString = uri.toString().toLowerCase();
                if (videoUriString.startsWith("http://") ||
                        videoUriString.startsWith("https://")) {
                    // getCookie returns null when nothing is stored; the resulting
                    // NullPointerException, or a pair HttpCookie.parse rejects, drops all cookies
                    // instead of failing the open.
                    String cookie = CookieManager.getInstance().getCookie(uri.toString());
                    try {
                        // One pair at a time: the cookie manager's "a=1; b=2" is no Set-Cookie
                        // header.
                        cookies = new ArrayList<>();
                        for (String pair : cookie.split(";")) {
                            cookies.addAll(HttpCookie.parse(pair));
                        }
                    } catch (IllegalArgumentException | NullPointerException e) {
                        LOG.error(null, e);
                        cookies = null;
                    }
                }
                ((app.player.ui.VideoPlayer) videoView).setSource(uri, headers, cookies);
                this.completionCallback = callback;
            } catch (Exception e) {
                // Any failure while setting the source is reported and the callback gets false;
                // the new engine and view stay in place.
                LOG.error(null, e);
                ErrorReporter.getInstance().reportError(e);
                callback.onResult(false);
            }
        }
    }

    /**
     * Releases and nulls both engines but leaves videoView alone; a MediaPlayer release error is
     * logged and the field is still cleared.
     */
    public final void releasePlayers() {
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                LOG.error("release MediaPlayer", e);
            }
            mediaPlayer = null;
        }
    }

    /**
     * Switches audio-only mode on the existing view, or only logs without one.
     */
    public final void setAudioMode(boolean audioMode) {
        if (videoView == null) {
            LOG.debug("VideoView not created");
            return;
        }
        ((app.player.ui.VideoPlayer) videoView).setIsAudio(audioMode);
    }

    /**
     * Starts a seek gesture that seekTo2 ends. It records whether playback should resume
     * afterwards and pauses if so. It then saves the volume, mutes, and puts Exo into seeking
     * mode.
     */
    @Override
    public final void prepare() {
        LOG.debug("startSeeking");
        if (exoPlayer == null && mediaPlayer == null && videoView == null) {
            LOG.debug("VideoView and Engine not created");
        } else {
            if (!isStateActive()) {
                LOG.debug("VideoPlayer is in " + state + ", cancel startSeeking");
            } else {
                if (exoPlayer != null) {
                    // playback states 1 and 4 are idle and ended
                    resumeAfterSeek = exoPlayer.getPlayWhenReady() &&
                            exoPlayer.getPlaybackState() != 1 &&
                            exoPlayer.getPlaybackState() != 4;
                    // Pausing through setPlayingCallback also sets state Pause.
                    if (resumeAfterSeek) setPlayingCallback(null);
                } else {
                    // Without Exo the decision rests on the tracked state; only Playing leads to a
                    // resume.
                    if (state == PlaybackState.Playing) {
                        resumeAfterSeek = true;
                        setPlayingCallback(null);
                    } else {
                        resumeAfterSeek = false;
                    }
                }
                // mute while seeking, remembering the current volume
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // Fraction of the music stream's maximum, e.g. volume 6 of max 15 gives 0.4; with
                // no AudioManager it is 0, and seekTo2 and setCallback then skip the restore.
                float volumeFraction;
                if (audioManager == null) {
                    volumeFraction = 0.0F;
                } else {
                    int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    volumeFraction = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0F / streamMaxVolume;
                }
                savedVolume = volumeFraction;
                AppUtils.setVolumeFraction(context, 0);
                seeking = true;
                if (exoPlayer != null) {
                    exoPlayer.setSeekingMode(true);
                }
            }
        }
    }

    /**
     * Empty type; only whether prepareState holds an instance matters.
     */
    public static final class Placeholder {
    }
}
