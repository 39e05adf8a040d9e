/*
 * Reacts to low-level player callbacks for a VideoPlayer by changing the player's own state and
 * mirroring it into the VideoPlayerController reached through the player's eventListener. Every
 * callback returns early unless isStateActive holds. onPrepared is the exception in order only: it
 * hides coverView before that check. Buffering start stores the state to return to in pendingState
 * and the controller's state in savedPlaybackState; buffering end uses both and clears them.
 * onPrepared restores any start position, chooses between playing and pausing through shouldPause,
 * and fires and clears the one-shot completionCallback.
 */
package app.videoplayer;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import audio.EqualizerManager;
import checks.StateChecks;
import player.config.PlayerConfigStore;
import app.log.Logger2;
import app.bridge.ExoPlayerImpl;
import app.player.model.PlaybackState;
import app.player.model.PlayerError;
import playermodel.PlayerListener;
import app.player.settings.PlayCallback;
import app.player.settings.VideoPlayerController;
import threading.ThreadBoundValue;

public final class PlayerEventHandler implements PlayerListener {
    public final VideoPlayer player;

    @Override
    public final void onBufferingEnd() {
        Logger2 logger2 = VideoPlayer.LOG;
        VideoPlayer videoPlayer = this.player;
        logger2.debug("onBufferingEnd, isPlaying: " + VideoPlayer.isAnyPlaying(videoPlayer));
        if (!videoPlayer.isStateActive()) {
            logger2.debug("VideoPlayer is in " + videoPlayer.state + ", cancel onBufferingEnd handling.");
            return;
        }
        VideoPlayerController.ConfigListener eventListener = videoPlayer.eventListener;
        PlaybackState pausedState = PlaybackState.Pause;
        PlaybackState playingState = PlaybackState.Playing;
        if (eventListener != null) {
            VideoPlayerController controller = eventListener.owner;
            // The controller is left alone only when its playerMode is PlayerError.Local and its
            // isBuffering flag is set. Otherwise it returns to Pause if that was saved at
            // buffering start, or to Playing in any other case, and the saved value is then
            // cleared.
            if (controller.playerMode != PlayerError.Local || !controller.isBuffering) {
                if (controller.savedPlaybackState == pausedState) {
                    controller.updatePlaybackState(pausedState, false);
                } else {
                    controller.updatePlaybackState(playingState, false);
                }
                controller.savedPlaybackState = null;
            }
        }
        // While seeking is set, the player's state and pendingState are left untouched.
        if (!videoPlayer.seeking) {
            // If no pause was pending, a player that reports playing resumes, and otherwise it
            // resumes unless the listener asks to pause. If a pause was pending, only isAnyPlaying
            // decides. Example: pendingState Playing, isAnyPlaying false and shouldPause false
            // lead to Playing and startPlayback.
            if (videoPlayer.pendingState != pausedState) {
                if (VideoPlayer.isAnyPlaying(videoPlayer)) {
                    videoPlayer.setState(playingState);
                    VideoPlayer.startPlayback(videoPlayer);
                } else {
                    VideoPlayerController.ConfigListener currentListener = videoPlayer.eventListener;
                    if (currentListener != null && currentListener.shouldPause()) {
                        VideoPlayer.pausePlayback(videoPlayer);
                        videoPlayer.setState(pausedState);
                    } else {
                        videoPlayer.setState(playingState);
                        VideoPlayer.startPlayback(videoPlayer);
                    }
                }
            } else if (VideoPlayer.isAnyPlaying(videoPlayer)) {
                videoPlayer.setState(playingState);
                VideoPlayer.startPlayback(videoPlayer);
            } else {
                VideoPlayer.pausePlayback(videoPlayer);
                videoPlayer.setState(pausedState);
            }
            // pendingState is cleared once used, so a later buffering end without a new start
            // treats it as not paused.
            videoPlayer.pendingState = null;
        }
    }

    @Override
    public final void onBufferingStart() {
        Logger2 logger2 = VideoPlayer.LOG;
        VideoPlayer videoPlayer = this.player;
        logger2.debug("onBufferingStart, isPlaying: " + VideoPlayer.isAnyPlaying(videoPlayer));
        if (!videoPlayer.isStateActive()) {
            logger2.debug("VideoPlayer is in " + videoPlayer.state + ", cancel onBufferingStart handling.");
            return;
        }
        VideoPlayerController.ConfigListener eventListener = videoPlayer.eventListener;
        PlaybackState playbackState = PlaybackState.Buffering;
        if (eventListener != null) {
            VideoPlayerController controller = eventListener.owner;
            if (controller.playerMode != PlayerError.Local || !controller.isBuffering) {
                // The controller's current state is saved before it is switched to Buffering, so
                // onBufferingEnd can return it to Pause; the same Local and isBuffering condition
                // guards both sides.
                controller.savedPlaybackState = controller.playbackState;
                controller.updatePlaybackState(playbackState, false);
            }
        }
        // With resumeAfterSeek set, buffering is expected to end in Playing whatever the current
        // state is. Otherwise the current state is remembered, and it must be read here before
        // setState overwrites it with Buffering.
        boolean resumeAfterSeek = videoPlayer.resumeAfterSeek;
        if (resumeAfterSeek) {
            videoPlayer.pendingState = PlaybackState.Playing;
        } else {
            videoPlayer.pendingState = videoPlayer.state;
        }
        videoPlayer.setState(playbackState);
    }

    @Override
    public final void onCompletion() {
        VideoPlayer videoPlayer = this.player;
        if (!videoPlayer.isStateActive()) {
            VideoPlayer.LOG.debug("VideoPlayer is in " + videoPlayer.state + ", cancel onCompletions handling");
            return;
        }
        PlaybackState playbackState = PlaybackState.Completed;
        // The player's state and then the controller's are both set to Completed; without an
        // eventListener only the player's changes.
        videoPlayer.setState(playbackState);
        VideoPlayerController.ConfigListener eventListener = videoPlayer.eventListener;
        if (eventListener != null) {
            eventListener.owner.updatePlaybackState(playbackState, false);
        }
    }

    public PlayerEventHandler(VideoPlayer videoPlayer) {
        this.player = videoPlayer;
    }

    @Override
    public final void onError(int errorCode) {
        Logger2 logger2 = VideoPlayer.LOG;
        logger2.error("onError, errorCode:" + errorCode, null);
        VideoPlayer videoPlayer = this.player;
        if (!videoPlayer.isStateActive()) {
            logger2.debug("VideoPlayer is in " + videoPlayer.state + ", cancel onError handling. But return true to pass the system handling");
            return;
        }
        // Only the first error is acted on. prepareState becomes a Placeholder, so later errors
        // are ignored until onPrepared clears it, which it does only when an eventListener exists.
        if (videoPlayer.prepareState == null) {
            // With no MediaPlayer, ExoPlayer or video view, the error is logged and dropped
            // without setting prepareState or the Error state.
            if (videoPlayer.mediaPlayer == null && videoPlayer.exoPlayer == null && videoPlayer.videoView == null) {
                logger2.debug("onError: Player is null (switching playback), ignored");
                return;
            }
            videoPlayer.prepareState = new VideoPlayer.Placeholder();
            videoPlayer.setState(PlaybackState.Error);
            VideoPlayerController.ConfigListener eventListener = videoPlayer.eventListener;
            if (eventListener != null) {
                eventListener.onError(errorCode);
            }
        }
    }

    @Override
    public final void onPrepared() {
        VideoPlayer videoPlayer = this.player;
        View loadingView = videoPlayer.coverView;
        if (loadingView != null) {
            // 8 is View.GONE; the cover is hidden before the active-state check, so it disappears
            // even when the rest of the handling is skipped.
            loadingView.setVisibility(8);
        }
        if (!videoPlayer.isStateActive()) {
            VideoPlayer.LOG.debug("VideoPlayer is in " + videoPlayer.state + ", cancel setOnPreparedListener handling.");
            return;
        }
        View videoView = videoPlayer.videoView;
        if (videoView != null) {
            // 0 is View.VISIBLE.
            videoView.setVisibility(0);
        }
        if (videoPlayer.videoView != null) {
            // The play speed from PlayerConfigStore is reapplied to the video view, and the
            // equalizer is attached to the audio session of each backend present; both blocks run
            // if a MediaPlayer and an ExoPlayer are both set.
            float playSpeed = PlayerConfigStore.getPlaySpeed(videoPlayer.context).value;
            MediaPlayer mediaPlayer = videoPlayer.mediaPlayer;
            if (mediaPlayer != null) {
                EqualizerManager equalizerManager = videoPlayer.equalizer;
                if (equalizerManager != null) {
                    equalizerManager.initEffects(mediaPlayer.getAudioSessionId());
                }
                ((app.player.ui.VideoPlayer) videoPlayer.videoView).setPlaySpeed(playSpeed);
                VideoPlayer.LOG.debug("onPrepared: reapply play speed (MediaPlayer): " + playSpeed);
            }
            if (videoPlayer.exoPlayer != null) {
                ((app.player.ui.VideoPlayer) videoPlayer.videoView).setPlaySpeed(playSpeed);
                EqualizerManager equalizerManager = videoPlayer.equalizer;
                if (equalizerManager != null) {
                    ExoPlayerImpl exoPlayer = videoPlayer.exoPlayer;
                    exoPlayer.verifyApplicationThread();
                    ThreadBoundValue audioSessionHolder = exoPlayer.audioSessionHolder;
                    Looper looper = Looper.myLooper();
                    // The audio session id is mirrored per thread; read the copy owned by the calling looper.
                    Object audioSessionId;
                    if (looper == audioSessionHolder.playbackHandler.getLooper()) {
                        audioSessionId = audioSessionHolder.playbackValue;
                    } else {
                        // Any thread other than the playback or application looper fails
                        // checkState here.
                        StateChecks.checkState(looper == audioSessionHolder.applicationHandler.getLooper());
                        audioSessionId = audioSessionHolder.applicationValue;
                    }
                    equalizerManager.initEffects((Integer) audioSessionId);
                }
                VideoPlayer.LOG.debug("onPrepared: reapply play speed: " + playSpeed);
            }
        }
        // prepareState, set by onError, is cleared only when an eventListener exists, which lets
        // onError act again on the next failure.
        if (videoPlayer.prepareState != null && videoPlayer.eventListener != null) {
            videoPlayer.prepareState = null;
        }
        long currentPosition = videoPlayer.getPosition2();
        PlaybackState pausedState = PlaybackState.Pause;
        PlaybackState playingState = PlaybackState.Playing;
        // A position at or below 0 while initPosition is above 0 means the saved start point was
        // not applied, so it is sought to here. Example: getPosition2 returns 0 and initPosition
        // is 45000, so seekInternal(45000) runs.
        if (currentPosition <= 0L && videoPlayer.initPosition > 0L) {
            VideoPlayer.LOG.debug("position is 0 but mLastPlayProgress > 0, set position to last play progress");
            videoPlayer.seekInternal(videoPlayer.initPosition);
            // In this branch playback continues only if the player was already Playing and no
            // listener asks to pause; any other state, such as Buffering, ends in Pause.
            if (videoPlayer.state == playingState && (videoPlayer.eventListener == null || !videoPlayer.eventListener.shouldPause())) {
                VideoPlayer.startPlayback(videoPlayer);
                videoPlayer.setState(playingState);
            } else {
                VideoPlayer.pausePlayback(videoPlayer);
                videoPlayer.setState(pausedState);
            }
            PlayCallback playCallback = videoPlayer.completionCallback;
            if (playCallback != null) {
                playCallback.onResult(true);
                videoPlayer.completionCallback = null;
                return;
            }
        } else {
            // A pending seek above 0 is applied once and reset to 0, so a later prepare cannot
            // replay it.
            long pendingSeekPosition = videoPlayer.pendingSeekPosition;
            if (pendingSeekPosition > 0) {
                videoPlayer.seekInternal(pendingSeekPosition);
                videoPlayer.pendingSeekPosition = 0;
            }
            // Here the player's earlier state is not consulted: it plays unless the listener asks
            // to pause, and only this path calls onPlaybackStarted.
            if (videoPlayer.eventListener != null && videoPlayer.eventListener.shouldPause()) {
                VideoPlayer.pausePlayback(videoPlayer);
                videoPlayer.setState(pausedState);
            } else {
                videoPlayer.setState(playingState);
                VideoPlayer.startPlayback(videoPlayer);
                VideoPlayerController.ConfigListener eventListener = videoPlayer.eventListener;
                if (eventListener != null) {
                    eventListener.onPlaybackStarted();
                }
            }
            // completionCallback is one-shot: it receives true and is then cleared, as in the
            // other branch.
            PlayCallback playCallback = videoPlayer.completionCallback;
            if (playCallback != null) {
                playCallback.onResult(true);
                videoPlayer.completionCallback = null;
            }
        }
    }
}
