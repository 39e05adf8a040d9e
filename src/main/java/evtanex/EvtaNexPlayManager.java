/*
 * Bridges player callbacks to the floating window. Playback and page events update the
 * EvtaNexWidgetController's progress bar, loading indicator and play/pause buttons, and resize the
 * FloatingWindowView reached through windowHandle. widget, windowHandle and player are public
 * fields assigned from outside, and any of them may be null, so most callbacks check them first.
 * updateWindowSize is the shared resize path. When the video size is not known yet it returns
 * false, and pendingShowControls makes later callbacks retry it. EnlargeToggler cycles the window
 * size and is also how the widget reaches back to this manager and its player.
 */
package evtanex;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;

import app.adapters.EventTracker;

import analytics.AnalyticsTracker;

import com.ironsource.oi_2;
import com.welvelix.common.ui.view.HorizontalProgressBar;

import app.player.settings.PageCallback;
import app.player.settings.PlaybackCallback;
import app.player.settings.VideoPlayerController;

import app.player.model.PlaySpeed;
import app.player.model.PlayerError;
import app.player.model.PlaybackState;
import app.player.model.RepeatMode;
import app.player.model.VideoSize;

import app.player.ui.FloatingWindowView;
import app.player.ui.VideoPlayer;

import app.util.AppUtils;
import app.util.DimenUtils;

import app.capture.VideoPlayerUtils;

import app.playlist.MediaList;

import app.log.Logger2;

/**
 * 悬浮窗播放管理器 - 协调播放器与悬浮窗控制器
 */
public final class EvtaNexPlayManager implements PageCallback, PlaybackCallback {

    public static final Logger2 LOG = new Logger2("EvtaNexPlayManagerImpl");

    /**
     * Application context taken in the constructor; the widget's updateVolumeIcon reads
     * AudioManager through it via enlargeToggle.owner.
     */
    public final Context appContext;
    /**
     * widget, windowHandle and player are wired from outside after construction; every callback
     * null-checks them, but update3Buttons does not.
     */
    public EvtaNexWidgetController widget;
    public FloatingWindowView.WindowCallbacks windowHandle;

    public VideoPlayerController player;
    /**
     * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
     * created the manager, and that thread must have one.
     */
    public final Handler mainHandler;
    public long lastProgressTime = 0L;
    public long lastSeekTime = 0L;
    public boolean seekPending = false;
    /**
     * Set when onVideoStarted cannot size the window yet; hideControlsTask and onSeekPosition call
     * updateWindowSize while it is true and clear it once a resize succeeds.
     */
    public boolean pendingShowControls = false;
    public boolean volumeMuted;

    public final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // Only Playing and Pause are pushed to the widget here; any other state is left to
            // onPlaybackStateChanged.
            if (widget != null && player != null) {
                PlaybackState s = player.playbackState;
                if (s == PlaybackState.Playing || s == PlaybackState.Pause) {
                    widget.updateForPlayState(s);
                }
            }
        }
    };

    // 重新尝试调整窗口大小
    public final Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            // onVideoStarted posts this once per failed resize, and it does not re-post itself on
            // failure, so any further retries come only from onSeekPosition.
            if (player != null && windowHandle != null) {
                if (updateWindowSize()) {
                    pendingShowControls = false;
                }
            }
        }
    };

    // 放大按钮切换器，封装 toggleEnlarge → showWidget 链
    public final EnlargeToggler enlargeToggle = new EnlargeToggler(this);

    public EvtaNexPlayManager(Context ctx) {
        this.appContext = ctx.getApplicationContext();
        this.mainHandler = new Handler();
    }

    @Override
    public void onTitleChanged(String title) {
    }

    @Override
    public void onSubtitleLoaded(@Nullable String source, boolean forceSlave) {
    }

    /**
     * Stores the value as widget.durationMs and redraws the bar from it together with the cached
     * widget.progressMs; onSeekPosition does the opposite, so whichever callback fires last leaves
     * the bar matching the latest pair.
     */
    @Override
    public void onPositionChanged(long durationMs) {
        if (widget != null) {
            widget.durationMs = durationMs;
            HorizontalProgressBar bar = widget.progressBar;
            // A duration of 0 or less leaves the bar as it was, while the value is still stored.
            if (durationMs > 0) {
                int progress = VideoPlayerUtils.getPlayProgressPercent(widget.progressMs, durationMs);
                bar.setProgress(progress);
                bar.setMax(100);
            }
        }
    }

    /**
     * Caches the position on the widget, redraws the bar, enforces the AB loop, and retries a
     * pending window resize.
     */
    @Override
    public void onSeekPosition(long progressMs, boolean fromUser) {
        if (widget != null) {
            widget.progressMs = progressMs;
            long duration = widget.durationMs;
            HorizontalProgressBar bar = widget.progressBar;
            if (duration > 0) {
                int progress = VideoPlayerUtils.getPlayProgressPercent(progressMs, duration);
                bar.setProgress(progress);
                bar.setMax(100);
            }
            // Only playback-driven positions trigger the AB jump, so a user seek past B is left
            // alone. Both points must be set (at least 0) with A before B. Example: A=10000,
            // B=20000, position 20040 gives seekTo(10000); position 19990 gives no jump.
            if (!fromUser) {
                long start = widget.loopStartMs;
                if (start >= 0) {
                    long end = widget.loopEndMs;
                    if (end >= 0 && start < end && progressMs >= end) {
                        EvtaNexWidgetController.LOG.debug("AB loop: reached point B (" + progressMs + "ms), jumping to point A (" + widget.loopStartMs + "ms)");
                        // The seek reaches the player through the widget's enlargeToggle owner, so
                        // nothing happens while the widget has no toggle or the manager has no
                        // player.
                        EvtaNexPlayManager.EnlargeToggler t = widget.enlargeToggle;
                        if (t != null) {
                            long loopA = widget.loopStartMs;
                            VideoPlayerController p = t.owner.player;
                            if (p != null) {
                                p.seekTo(loopA);
                            }
                        }
                    }
                }
            }
        }
        // Retries a resize that failed in onVideoStarted on each position update with progress
        // above 0, until updateWindowSize succeeds and clears the flag.
        if (progressMs > 0 && pendingShowControls) {
            boolean sized = updateWindowSize();
            if (sized) {
                pendingShowControls = false;
            }
        }
    }

    @Override
    public void onVideoClosed(int progress) {
    }

    @Override
    public void onVideoPlayError(int percent, int fileSize) {
    }

    @Override
    public void onVideoStarted(boolean canSeek) {
        if (widget != null) {
            // Clears everything queued on the widget's delayHandler, including the 500 ms task
            // updateForPlayState posts, before the loading bar is hidden.
            widget.delayHandler.removeCallbacksAndMessages(null);
            widget.loadingBar.setVisibility(View.GONE);
            // The center view comes back only while the controls are shown, matching showControls,
            // which keeps it hidden behind the loading bar.
            if (widget.controlsVisible) {
                widget.centerView.setVisibility(View.VISIBLE);
            }
        }
        if (player != null) {
            mainHandler.postDelayed(new oi_2(this, 2), 120L);
        }
        // 尝试调整窗口大小
        boolean sized = updateWindowSize();
        // When the size is not known yet, the resize is marked pending and one retry is scheduled
        // in 250 ms; removing first keeps at most one hideControlsTask queued.
        if (!sized) {
            pendingShowControls = true;
            mainHandler.removeCallbacks(hideControlsTask);
            mainHandler.postDelayed(hideControlsTask, 250L);
        }
    }

    @Override
    public void onVideoOpened(int trackId) {
        MediaList adapter = null;
        if (player != null) {
            adapter = player.videoAdapter;
        }
        // Skipped while the player or its media list is missing.
        if (widget != null && adapter != null) {
            // 更新上一个/下一个按钮状态
            int count = adapter.getCount();
            widget.updateNavButtons();
        }
    }

    @Override
    public void onTrackChanged(int width, int height) {
    }

    /**
     * Reports true only when a window handle exists and its floating view has no context; without
     * a handle it is false.
     */
    @Override
    public boolean isPaused() {
        FloatingWindowView.WindowCallbacks wh = windowHandle;
        return wh != null && wh.floatingView.getContext() == null;
    }

    @Override
    public void onBufferChanged(int newMode) {
        Integer boxedMode = newMode;
        if (widget != null) {
            boxedMode.longValue();
        }
    }

    @Override
    public void onRepeatModeChanged(RepeatMode audioTrackOption) {
    }

    @Override
    public boolean handlePlayRequest(int cmdCode) {
        return false;
    }

    @Override
    public void onPlaybackStateChanged(PlaybackState newState, boolean userInitiated) {
        if (widget != null) {
            widget.updateForPlayState(newState);
        }
    }

    @Override
    public void onPlayerModeChanged(PlayerError err) {
        if (player != null) {
            player.updateIfActive();
        }
    }

    @Override
    public void onMuteChanged(boolean muted) {
        LOG.debug("onVolumeChanged: isMuted=" + muted);
    }

    /**
     * Destroys the floating view only while it still has a context; a context-less view or a
     * missing handle is left as is.
     */
    @Override
    public void onPlaylistRestart() {
        if (windowHandle != null) {
            FloatingWindowView view = windowHandle.floatingView;
            Context ctx = view.getContext();
            if (ctx != null) {
                view.destroy();
            }
        }
    }

    @Override
    public void onSleepTimerChanged() {
    }

    @Override
    public void onPlaybackStopped() {
    }

    @Override
    public void onPlaySpeedChanged(PlaySpeed newSpeed) {
        LOG.debug("onPlaySpeedChanged: playSpeed=" + (newSpeed != null ? newSpeed.value : "null"));
    }

    /**
     * Shows the controls, animated when userAction is true; nothing happens with no widget or when
     * the controls are already visible.
     */
    public void showWidget(boolean userAction) {
        if (widget != null) {
            widget.showControls(userAction);
        }
    }

    /**
     * Dereferences player and widget without null checks, so both must be set. The nav buttons are
     * refreshed only for a current index of 0 or more in a non-empty list.
     */
    public void update3Buttons() {
        VideoPlayerController p = player;
        MediaList adapter = p.videoAdapter;
        if (adapter != null) {
            int currentIndex = p.currentIndex;
            int count = adapter.getCount();
            if (currentIndex >= 0 && count > 0) {
                widget.updateNavButtons();
            }
        }
    }

    /**
     * Returns true once a positive size is found and a window handle exists, even if the view has
     * no context and is left unchanged. It returns false when the player, media list, video view
     * or either dimension is missing, which callers treat as try again later.
     */
    public boolean updateWindowSize() {
        if (player == null) {
            return false;
        }
        MediaList adapter = player.videoAdapter;
        if (adapter == null) {
            return false;
        }
        int idx = player.currentIndex;
        boolean isAudio = adapter.isAudio(idx);

        int videoWidth = 0;
        int videoHeight = 0;

        // Audio items use a fixed 450 × 450 dp size instead of reading a video view.
        if (isAudio) {
            videoWidth = DimenUtils.dpToPx(450.0F);
            videoHeight = DimenUtils.dpToPx(450.0F);
        } else {
            VideoPlayer vv = null;
            if (player != null) {
                vv = player.getVideoView();
            }
            if (vv == null) {
                LOG.error("Failed to get video view", null);
                return false;
            }
            // A 0 in either dimension falls through to the false return below.
            videoWidth = vv.getVideoWidth();
            videoHeight = vv.getVideoHeight();
            LOG.debug("video size: (" + videoWidth + ", " + videoHeight + ")");
        }

        if (videoWidth > 0 && videoHeight > 0) {
            FloatingWindowView.WindowCallbacks wh = windowHandle;
            if (wh != null) {
                FloatingWindowView fv = wh.floatingView;
                if (videoWidth != 0 && videoHeight != 0 && fv.getContext() != null) {
                    fv.videoWidth = videoWidth;
                    fv.videoHeight = videoHeight;

                    Logger2 fvLogger = FloatingWindowView.LOG;
                    fvLogger.debug("onVideoStartPlaying: mVideoWidth is: " + DimenUtils.pxToDp(fv.videoWidth));
                    fvLogger.debug("onVideoStartPlaying: mVideoHeight is: " + DimenUtils.pxToDp(fv.videoHeight));

                    // The derived size goes through the minimum-width adjustment and then the
                    // screen fit. Only after both steps are viewWidth and viewHeight copied into
                    // the layout params.
                    fv.calculateDimen();
                    FloatingWindowView.applyMinimumWidth(fv);
                    FloatingWindowView.fitToScreen(fv);

                    fv.mLayoutParams.width = fv.viewWidth;
                    fv.mLayoutParams.height = fv.viewHeight;
                    // A true draggable flag triggers a one-time placement near the bottom-left
                    // corner, and the flag is then cleared. Example: if dpToPx(30) is 90 px, with
                    // a screen height of 2000 px and a window height of 600 px, the window goes to
                    // x = 90 and y = 2000 − 600 − 90 = 1310.
                    if (fv.draggable) {
                        fv.mLayoutParams.x = DimenUtils.dpToPx(30.0F);
                        android.graphics.Point sz = AppUtils.getScreenSize(wh.context);
                        fv.mLayoutParams.y = sz.y - fv.mLayoutParams.height - DimenUtils.dpToPx(30.0F);
                        fv.draggable = false;
                    }
                    // clampPosition runs after both the size change and any placement, so it sees
                    // the final values before updateViewLayout applies them.
                    FloatingWindowView.clampPosition(fv);
                    fv.windowManager.updateViewLayout(fv, fv.mLayoutParams);
                }
                return true;
            }
        }

        LOG.debug("width or height is 0, wait for progress changed to load video and size again");
        return false;
    }

    /**
     * 放大按钮切换器，封装 toggleEnlarge → showWidget 的常见操作链
     */
    public static final class EnlargeToggler {
        /**
         * Back-reference through which the widget reaches the manager's player and window handle.
         */
        public final EvtaNexPlayManager owner;

        public EnlargeToggler(EvtaNexPlayManager owner) {
            this.owner = owner;
        }

        /**
         * Cycles the size Medium → Large → Small → Medium; any size other than Medium or Large
         * goes to Medium. Each step records an analytics event, then resizes with the
         * updateWindowSize pipeline, skipping placement. With no handle it returns Medium. With a
         * context-less view it returns the current size unchanged. In every case it ends by
         * showing the controls without animation.
         */
        public VideoSize toggleEnlarge() {
            VideoSize newSize = null;
            FloatingWindowView.WindowCallbacks wh = owner.windowHandle;
            if (wh != null) {
                FloatingWindowView fv = wh.floatingView;
                Context ctx = fv.getContext();
                if (ctx == null) {
                    newSize = fv.sizeMode;
                } else {
                    VideoSize curr = fv.sizeMode;
                    if (curr == VideoSize.Medium) {
                        fv.sizeMode = VideoSize.Large;
                        EventTracker.trackEvent("result", "large", AnalyticsTracker.getInstance(), "click_enlarge_button_in_float");
                    } else if (curr == VideoSize.Large) {
                        fv.sizeMode = VideoSize.Small;
                        EventTracker.trackEvent("result", "small", AnalyticsTracker.getInstance(), "click_enlarge_button_in_float");
                    } else {
                        fv.sizeMode = VideoSize.Medium;
                        EventTracker.trackEvent("result", "medium", AnalyticsTracker.getInstance(), "click_enlarge_button_in_float");
                    }
                    fv.calculateDimen();
                    FloatingWindowView.applyMinimumWidth(fv);
                    FloatingWindowView.fitToScreen(fv);
                    fv.mLayoutParams.width = fv.viewWidth;
                    fv.mLayoutParams.height = fv.viewHeight;
                    FloatingWindowView.clampPosition(fv);
                    fv.windowManager.updateViewLayout(fv, fv.mLayoutParams);
                    newSize = fv.sizeMode;
                }
            }
            owner.showWidget(false);
            return newSize != null ? newSize : VideoSize.Medium;
        }
    }
}
