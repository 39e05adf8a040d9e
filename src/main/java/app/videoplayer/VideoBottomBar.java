/*
 * Drives the player's bottom control bar. It looks up the buttons, seek bars and time labels under
 * the root view, routes their clicks to the VideoViewFragment listener, and refreshes icons,
 * highlights and text from the VideoPlayerController reached through the optional session.
 * Positions and durations are kept in milliseconds, while seek bars count whole seconds, so
 * progress is converted and capped at each bar's maximum. During playback, updateProgress also
 * enforces the controller's A-B loop by seeking back to point A once point B is reached.
 * setTotalDuration should come before progress updates so the labels pick the right format and the
 * bars have a range.
 */
package app.videoplayer;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.view.ViewCompat;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.view.AbLoopSeekBar;
import com.welvelix.thvideoplayer.ui.view.BackgroundAudioView;
import com.welvelix.thvideoplayer.ui.view.BookmarkSeekBar;
import com.welvelix.thvideoplayer.ui.view.PlaylistPopupView;
import com.welvelix.thvideoplayer.ui.view.RippleButtonView;

import app.cast.VideoViewFragment;
import app.capture.VideoPlayerUtils;
import app.dispatch.DispatchRunnable;
import app.download.ui.ViewComponentHandler;
import app.log.Logger2;
import player.config.PlayerConfigStore;
import app.player.settings.VideoPlayerController;
import app.player.ui.EqualizerSheetView;
import app.player.ui.PlaySpeedPopupView;
import app.playlist.MediaList;
import app.util.StringUtils;
import app.player.model.PlaybackState;
import app.player.model.RepeatMode;

import wdownloader.webpage.picture.saver.video.downloader.R;

import java.util.ArrayList;
import java.util.Locale;

public final class VideoBottomBar {
    public static final Logger2 logger = new Logger2("BackgroundAudioWidgets");
    public final View bottomBar;
    public final View rootView;
    @Nullable
    public TitleBar titleBar;
    @Nullable
    public BackgroundAudioView backgroundAudioView;
    @Nullable
    public BackgroundAudioManager session;
    @Nullable
    public View rootContainer;
    @Nullable
    public PlaySpeedPopupView controller;
    @Nullable
    public EqualizerSheetView playlistManager;
    /**
     * Playlist popup; updateRepeatMode refreshes its mode icon only while it is visible.
     */
    @Nullable
    public PlaylistPopupView videoView;
    @Nullable
    public TextView progressAboveText;
    /**
     * Last reported playback position in milliseconds; updateProgress stores it first, even on a
     * tick where it then seeks away.
     */
    public long currentPosition;

    /**
     * Media length in milliseconds, never negative once setTotalDuration has run; zero means
     * unknown and blocks seek bar progress updates.
     */
    public long totalDuration;
    /**
     * Loop points in milliseconds used only to pick the active seek bar, with -1 meaning unset.
     * The loop jump itself reads the controller's abLoopStart and abLoopEnd instead.
     */
    public long abLoopPointA = -1;
    public long abLoopPointB = -1;
    public final ArrayList pendingCallbacks = new ArrayList();
    /**
     * While true, updateProgress leaves the seek bar position untouched.
     */
    public boolean isSeeking = false;
    /**
     * Guards setupWindowInsets so the insets listener is installed once.
     */
    public boolean windowInsetsSetUp = false;
    public ImageButton playButton;
    public ImageButton pauseButton;
    public ImageButton previousButton;
    public ImageButton nextButton;
    public RippleButtonView speedButton;
    public RippleButtonView loopButton;
    public RippleButtonView volumeButton;
    public RippleButtonView favoriteButton;
    public RippleButtonView equalizerButton;
    public RippleButtonView timerButton;
    public BookmarkSeekBar bookmarkSeekBar;
    public AbLoopSeekBar abLoopSeekBar;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public final VideoViewFragment listener;
    /**
     * Changes the icon only when the button's first child is an ImageView; null buttons, empty
     * buttons and other layouts are left as they are.
     */
    public static void setButtonIcon(RippleButtonView button, int iconResId) {
        if (button != null) {
            ImageView iconView = null;

            if (button.getChildCount() > 0) {
                View firstChild = button.getChildAt(0);
                if (firstChild instanceof ImageView) {
                    iconView = (ImageView) firstChild;
                }
            }

            if (iconView != null) {
                iconView.setImageResource(iconResId);
            }
        }
    }

    /**
     * Disabled buttons get the disabled color painted over their drawable with SRC_IN, so the icon
     * keeps its shape but takes that color; enabling clears the filter. Buttons without a drawable
     * are skipped.
     */
    public static void setButtonEnabledState(ImageButton button, boolean enabled) {
        if (button != null) {
            Drawable drawable = button.getDrawable();
            if (drawable != null) {
                if (enabled) {
                    drawable.clearColorFilter();
                } else {
                    int color = button.getContext().getColor(R.color.th_video_player_button_disabled);
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                }
                button.setImageDrawable(drawable);
            }
        }
    }

    @Nullable
    public final VideoPlayerController getPlaybackInfo() {
        // Null whenever no session is attached.
        return session != null ? session.controller : null;
    }

    /**
     * Returns the AB loop seek bar while both loop points are set, otherwise the bookmark seek bar.
     */
    @Nullable
    public final AppCompatSeekBar getActiveSeekBar() {
        // Example: with A=2000, B=8000 and the loop bar present, the loop bar is returned; if
        // either point is still -1 or the loop bar is missing, the bookmark bar is used.
        if (abLoopPointA >= 0 && abLoopPointB >= 0 && abLoopSeekBar != null) {
            return abLoopSeekBar;
        }
        return bookmarkSeekBar;
    }

    /**
     * If bottom_bar is missing, the constructor logs and returns before any other lookup, leaving
     * every widget field null and setting no listeners or insets; the update methods null-check
     * for that case.
     */
    public VideoBottomBar(View rootView, VideoViewFragment listener) {
        this.rootView = rootView;
        this.bottomBar = rootView.findViewById(R.id.bottom_bar);
        this.listener = listener;

        if (bottomBar == null) {
            logger.error("bottom_bar not found", null);
            return;
        }

        titleBar = (TitleBar) rootView.findViewById(com.ironsource.adqualitysdk.sdk.R.id.title_bar);

        backgroundAudioView = (BackgroundAudioView) rootView.findViewById(R.id.view_background_audio);

        progressAboveText = (TextView) rootView.findViewById(R.id.tv_progress_above);

        playButton = bottomBar.findViewById(R.id.btn_play);
        pauseButton = bottomBar.findViewById(R.id.btn_pause);
        previousButton = bottomBar.findViewById(R.id.btn_previous);
        nextButton = bottomBar.findViewById(R.id.btn_next);
        speedButton = bottomBar.findViewById(R.id.btn_speed);
        // Must follow the speedButton lookup, because setSpeedText does nothing while that field
        // is null; "1X" leaves the button unhighlighted.
        setSpeedText("1X");
        loopButton = bottomBar.findViewById(R.id.btn_loop);
        volumeButton = bottomBar.findViewById(R.id.btn_volume);
        favoriteButton = bottomBar.findViewById(R.id.btn_favorite);
        // The favorite button starts hidden, and updateFavoriteButton keeps it hidden on every
        // path.
        if (favoriteButton != null) {
            favoriteButton.setVisibility(View.GONE);
        }
        equalizerButton = bottomBar.findViewById(R.id.btn_equalizer);
        timerButton = bottomBar.findViewById(R.id.btn_timer);
        bookmarkSeekBar = bottomBar.findViewById(R.id.sb_progress_bookmark);
        abLoopSeekBar = bottomBar.findViewById(R.id.fw_progress);
        currentTimeText = bottomBar.findViewById(R.id.tv_current_time);
        totalTimeText = bottomBar.findViewById(R.id.tv_total_time);

        totalDuration = 0;

        currentPosition = 0;

        // Play and pause both call listener.videoPlay(); updatePlayPauseButtons decides which of
        // the two is visible.
        if (playButton != null)
            playButton.setOnClickListener(v -> listener.videoPlay());

        if (pauseButton != null)
            pauseButton.setOnClickListener(v -> listener.videoPlay());

        if (previousButton != null)
            previousButton.setOnClickListener(v -> listener.playPrevious());

        if (nextButton != null)
            nextButton.setOnClickListener(v -> listener.playNext());

        if (speedButton != null)
            speedButton.setOnClickListener(v -> listener.showPlaySpeedPopupView());

        if (loopButton != null)
            loopButton.setOnClickListener(v -> listener.toggleRepeatMode());

        if (volumeButton != null)
            volumeButton.setOnClickListener(v -> listener.showVolumeDialog());

        if (favoriteButton != null) {
            favoriteButton.setOnClickListener(v -> listener.toggleFavorite());
        }

        if (equalizerButton != null) {
            equalizerButton.setOnClickListener(v -> listener.showEqualizerView());
        }

        if (timerButton != null) {
            timerButton.setOnClickListener(v -> listener.showSleepTimerDialog());
        }

        // Each seek bar gets its own listener type, both bound to this object.
        if (bookmarkSeekBar != null) {
            bookmarkSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        }

        if (abLoopSeekBar != null) {
            abLoopSeekBar.setOnSeekBarChangeListener(new SeekBarBoundedListener(this));
        }

        // Runs last so titleBar has already been looked up; if it is still null, setup is retried
        // later through a posted runnable.
        setupWindowInsets();
    }

    public final void hideProgressText() {
        // Hides the label only when it is currently visible, with no fade-out.
        if (progressAboveText != null && progressAboveText.getVisibility() == View.VISIBLE) {
            progressAboveText.setVisibility(View.GONE);
        }
    }

    /**
     * Every path ends with the button hidden; the controller and adapter checks only decide
     * whether createVideoItem runs for the current index first.
     */
    public final void updateFavoriteButton() {
        if (favoriteButton == null) {
            return;
        }

        VideoPlayerController playbackInfo = getPlaybackInfo();
        if (playbackInfo == null) {
            favoriteButton.setVisibility(View.GONE);
            return;
        }

        MediaList video = playbackInfo.videoAdapter;
        if (video == null) {
            favoriteButton.setVisibility(View.GONE);
            return;
        }

        VideoPlayerUtils.createVideoItem(video, playbackInfo.currentIndex);

        Context context = (listener != null) ? listener.getContext() : bottomBar.getContext();

        // The favorite button is always kept hidden
        favoriteButton.setVisibility(View.GONE);
    }

    public final void updateEqualizerButton() {
        if (equalizerButton == null) {
            return;
        }

        // The context comes from the listener, or from the bar itself when there is no listener; a
        // null context skips the update.
        Context context = (listener != null) ? listener.getContext() : bottomBar.getContext();
        if (context == null) {
            return;
        }

        // Reads the stored "equalizer_enabled" flag, which defaults to false when it was never
        // set.
        boolean isEnabled = PlayerConfigStore.configPrefs.getBoolean(context, "equalizer_enabled", false);

        equalizerButton.setHighlighted(isEnabled);
    }

    public final void updateRepeatMode() {
        VideoPlayerController playbackInfo = getPlaybackInfo();
        // With no controller, the loop icon and playlist popup are left unchanged.
        if (playbackInfo == null) return;

        RepeatMode mode = playbackInfo.repeatMode;
        int iconResId;

        // Any mode other than these three, including null, falls through to the loop-all icon.
        if (mode == RepeatMode.RepeatSingle) {
            iconResId = R.drawable.ic_vector_action_play_mode_repeat_one;
        } else if (mode == RepeatMode.RANDOM) {
            iconResId = R.drawable.ic_vector_action_play_mode_shuffle;
        } else if (mode == RepeatMode.InOrder) {
            iconResId = R.drawable.ic_vector_action_play_mode_in_order;
        } else {
            iconResId = R.drawable.ic_vector_action_play_mode_loop_all;
        }
        setButtonIcon(loopButton, iconResId);

        if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
            videoView.setVideoPlayRepeatMode(mode);
            videoView.updateModeIcon();
        }
    }

    public final void updatePlayPauseButtons() {
        VideoPlayerController playbackInfo = getPlaybackInfo();
        // The play button is shown only when the controller reports PlaybackState.Pause; in every
        // other state, or with no controller, the pause button shows instead, so exactly one of
        // the two is visible.
        boolean isPlaying = playbackInfo != null && playbackInfo.playbackState == PlaybackState.Pause;

        if (playButton != null)
            playButton.setVisibility(isPlaying ? View.VISIBLE : View.GONE);

        if (pauseButton != null)
            pauseButton.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
    }

    public final void updateTimerButton() {
        VideoPlayerController playbackInfo = getPlaybackInfo();
        if (playbackInfo == null) return;

        // Active only when a duration is set (not -1) and the trigger time is still ahead. For
        // example, a trigger 30000 ms in the future shows the on icon and the highlight, while a
        // past trigger reverts both.
        boolean isTimerActive = (playbackInfo.sleepTimerDuration != -1)
                && (playbackInfo.sleepTimerTriggerMillis > System.currentTimeMillis());

        RippleButtonView targetButton = timerButton;
        if (targetButton != null) {
            int iconResId = isTimerActive
                ? R.drawable.ic_vector_timer_on
                : R.drawable.ic_vector_action_sleep_timer;

            setButtonIcon(targetButton, iconResId);
            targetButton.setHighlighted(isTimerActive);
        }
    }

    /**
     * When isFromUser is true, the A-B jump is skipped and the seek bar is left alone; only the
     * stored position and the time label change.
     */
    public final void updateProgress(long currentMillis, boolean isFromUser) {
        this.currentPosition = currentMillis;

        VideoPlayerController playbackInfo = getPlaybackInfo();

        if (!isFromUser && playbackInfo != null) {
            long pointA = playbackInfo.abLoopStart;
            long pointB = playbackInfo.abLoopEnd;

            // Needs both points set and A before B. Example: A=5000, B=12000 and a tick at 12040
            // logs and seeks to 5000; returning here skips this tick's label and seek bar update.
            if (pointA >= 0 && pointB >= 0 && pointA < pointB && currentMillis >= pointB) {
                String logMessage = "AB loop: reached point B (" + currentMillis + "ms), jumping to point A (" + pointA + "ms)";
                logger.debug(logMessage);

                // Seek to Point A
                playbackInfo.seekWithCallback(pointA, new SeekResultCallback(this, pointA));
                return;
            }
        }

        updateCurrentTime(currentMillis);

        // Seek bars count whole seconds. The position is clamped against the duration, then capped
        // at the bar's max, and a max of zero forces 0. Example: 95 s against a max of 90 gives
        // 90.
        if (!isFromUser && !isSeeking && totalDuration > 0) {
            AppCompatSeekBar seekBar = getActiveSeekBar();
            if (seekBar != null) {
                int progressSeconds = VideoPlayerUtils.getClampedSeconds(this.currentPosition, this.totalDuration);
                int maxSeconds = seekBar.getMax();
                int safeProgress = maxSeconds > 0 ? Math.min(progressSeconds, maxSeconds) : 0;
                seekBar.setProgress(safeProgress);
            }
        }
    }

    public final void setTotalDuration(long totalMillis) {
        long safeTotalMillis = totalMillis;
        // Negative input is stored as 0, which shows "--:--" in the total label.
        if (safeTotalMillis < 0) {
             safeTotalMillis = 0;
        }

        this.totalDuration = safeTotalMillis;

        if (totalTimeText != null) {
            if (this.totalDuration <= 0) {
                totalTimeText.setText("--:--");
            } else {
                long totalTimeInSeconds = VideoPlayerUtils.millisToSeconds(this.totalDuration);
                String formattedTotalTime = StringUtils.formatHms(totalTimeInSeconds);
                totalTimeText.setText(formattedTotalTime);
            }
        }

        // Both bars get the duration, since either one may become active depending on the loop
        // points.
        if (bookmarkSeekBar != null) {
            bookmarkSeekBar.setTotalDuration(this.totalDuration);
        }
        if (abLoopSeekBar != null) {
            abLoopSeekBar.setTotalMillis(this.totalDuration);
        }

        // Re-syncs the active bar to the new range so that a position reported before the duration
        // arrived is shown; unlike updateProgress, this ignores isSeeking.
        if (currentPosition >= 0 && totalDuration > 0) {
            AppCompatSeekBar seekBar = getActiveSeekBar();
            if (seekBar != null) {
                int progressSeconds = VideoPlayerUtils.getClampedSeconds(currentPosition, totalDuration);
                int maxSeconds = seekBar.getMax();
                int safeProgress = maxSeconds > 0 ? Math.min(progressSeconds, maxSeconds) : 0;
                seekBar.setProgress(safeProgress);
            }
        }
    }

    public final void setSpeedText(String speedText) {
        // Returns without changing the highlight when there is no speed button or it has no
        // children; the first child is written only if it is a TextView.
        if (speedButton == null || speedButton.getChildCount() == 0) return;

        View potentialTextView = speedButton.getChildAt(0);
        if (potentialTextView instanceof TextView) {
            ((TextView) potentialTextView).setText(speedText);
        }

        // Highlight the button whenever the speed differs from normal
        boolean isNormalSpeed = "1X".equals(speedText);
        // The match is exact and case sensitive, so both "1.5X" and "1x" are highlighted.
        speedButton.setHighlighted(!isNormalSpeed);
    }

    public final void updatePlaylistPosition(int index, int totalCount) {
        // Does nothing unless both session and rootContainer are set.
        if (session == null || rootContainer == null) {
            return;
        }

        // Shows a 1-based position: index 2 of 10 reads "3/10".
        String positionText = (index + 1) + "/" + totalCount;

        TextView playlistText = rootContainer.findViewById(R.id.tv_playlist);
        if (playlistText != null) {
            playlistText.setText(positionText);
        }
    }

    public final void setupWindowInsets() {
        if (windowInsetsSetUp) {
            return;
        }

        if (rootView == null) {
            logger.warnWithException("setupWindowInsetsInConstructor: rootView is null", null);
            return;
        }

        // Leaves the flag false and posts a DispatchRunnable to rootView so a later call can
        // finish the setup.
        if (titleBar == null) {
            logger.warnWithException("setupWindowInsetsInConstructor: titleBar is null, will retry after initViews", null);
            rootView.post(new DispatchRunnable(this, 5));
            return;
        }

        ViewCompat.setOnApplyWindowInsetsListener(rootView, new ViewComponentHandler(this));

        // Set only after the listener is attached, so an early return above permits another
        // attempt.
        windowInsetsSetUp = true;
    }

    public final void updateIndexText(long currentMillis, long totalMillis) {
        if (progressAboveText == null) {
            return;
        }

        // Nothing is shown without a context from the listener.
        Context context = listener != null ? listener.getContext() : null;
        if (context == null) return;

        // The first show fades the label in; later calls only replace its text.
        if (progressAboveText.getVisibility() != View.VISIBLE) {
            // Clear any existing fade-in animation before starting a new one
            progressAboveText.clearAnimation();

            Animation fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
            progressAboveText.startAnimation(fadeIn);
            progressAboveText.setVisibility(View.VISIBLE);
        }

        long currentSeconds = VideoPlayerUtils.millisToSeconds(currentMillis);
        long totalSeconds = VideoPlayerUtils.millisToSeconds(totalMillis);

        String currentIndex;
        String total;

        // Both times take the hour format once the total reaches one hour, so they line up.
        // Example: total 3725 s and current 125 s give 01:02:05 and 00:02:05.
        if (totalSeconds >= 3600) {
            currentIndex = String.format(Locale.getDefault(), "%02d:%02d:%02d",
                    currentSeconds / 3600,
                    (currentSeconds % 3600) / 60,
                    currentSeconds % 60);
            total = String.format(Locale.getDefault(), "%02d:%02d:%02d",
                    totalSeconds / 3600,
                    (totalSeconds % 3600) / 60,
                    totalSeconds % 60);
        } else {
            currentIndex = StringUtils.formatHms(currentSeconds);
            total = StringUtils.formatHms(totalSeconds);
        }

        // Both strings are combined through the index_of_total resource.
        String formatString = context.getString(R.string.index_of_total, currentIndex, total);
        progressAboveText.setText(formatString);
    }

    public final void updateCurrentTime(long currentMillis) {
        if (currentTimeText == null) {
            return;
        }

        // The format depends on totalDuration, not on the position, so a 125 s position under a
        // 3725 s total shows as 00:02:05; below one hour StringUtils.formatHms is used.
        long totalSeconds = VideoPlayerUtils.millisToSeconds(this.totalDuration);
        long currentSeconds = VideoPlayerUtils.millisToSeconds(currentMillis);

        String currentTimeString;

        // Use the hour format when the total duration is at least one hour
        if (totalSeconds >= 3600) {
            currentTimeString = String.format(Locale.getDefault(), "%02d:%02d:%02d",
                    currentSeconds / 3600,
                    (currentSeconds % 3600) / 60,
                    currentSeconds % 60);
        } else {
            currentTimeString = StringUtils.formatHms(currentSeconds);
        }
        currentTimeText.setText(currentTimeString);
    }

    public final void updatePrevNextButtons() {
        VideoPlayerController playbackInfo = getPlaybackInfo();

        // Both buttons must exist; without a controller or play queue, both end up disabled.
        if (previousButton == null || nextButton == null) {
            return;
        }

        boolean hasPrevious = false;
        boolean hasNext = false;

        if (playbackInfo != null) {
            PlayQueue playlist = playbackInfo.playlistController;
            if (playlist != null) {
                hasPrevious = playlist.hasPrevious();
                hasNext = playlist.hasNext();
            }
        }

        previousButton.setEnabled(hasPrevious);
        nextButton.setEnabled(hasNext);

        // Tint and enabled state are set together, so the disabled look always matches
        // non-clickable buttons.
        setButtonEnabledState(previousButton, hasPrevious);
        setButtonEnabledState(nextButton, hasNext);
    }

    /**
     * With pause true, the background audio animator is paused only if it is running. Otherwise a
     * paused animator is resumed, and if nothing was resumed and the animator is missing or
     * stopped, startAnimator starts it again. Exceptions from pause, resume and the isPaused check
     * are caught and dropped.
     */
    public final void toggleBackgroundAudioAnimation(boolean pause) {
        if (backgroundAudioView != null) {
            if (pause) {
                if (backgroundAudioView.animator != null && backgroundAudioView.animator.isRunning()) {
                    try {
                        backgroundAudioView.animator.pause();
                    } catch (Exception e) {
                        // ignored
                    }
                }
            } else {
                boolean resumed = false;
                if (backgroundAudioView.animator != null) {
                    try {
                        if (backgroundAudioView.animator.isPaused()) {
                            backgroundAudioView.animator.resume();
                            resumed = true;
                        }
                    } catch (Exception e) {
                        // ignored
                    }
                }

                if (!resumed && (backgroundAudioView.animator == null || !backgroundAudioView.animator.isRunning())) {
                    backgroundAudioView.startAnimator();
                }
            }
        }
    }
}
