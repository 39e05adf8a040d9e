/*
 * Keeps a bottom bar in step with the shared player controller while playback runs in the
 * background. The constructor takes the controller from AppConfigProvider and keeps it only if its
 * inBackground flag is already set. Otherwise it drops the controller, and methods that need it
 * then return early or report not paused. Once registerCallback adds this object to the
 * controller, events come in through the PageCallback and PlaybackCallback methods, and each one
 * updates the attached widgets if there are any. bindWidgets and syncCurrentVideoState copy a full
 * snapshot from the controller, so a newly attached bar is filled at once instead of waiting for
 * events.
 */
package app.videoplayer;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.view.View;

import androidx.annotation.Nullable;

import com.welvelix.thvideoplayer.business.videoplayer.VideoBackgroundPlayService;
import com.welvelix.thvideoplayer.ui.view.AbLoopSeekBar;
import com.welvelix.thvideoplayer.ui.view.BookmarkSeekBar;
import com.welvelix.thvideoplayer.ui.view.RippleButtonView;

import java.util.ArrayList;
import java.util.Collections;

import app.capture.VideoPlayerUtils;
import app.clouddownload.CloudFileLister;
import app.player.settings.PageCallback;
import app.player.settings.PlaybackCallback;
import app.player.settings.AppConfigProvider;
import app.player.settings.VideoPlayerController;
import app.playlist.MediaList;
import app.log.Logger2;
import bookmark.BookmarkStore;
import app.player.model.PlaySpeed;
import app.player.model.PlaybackState;
import app.player.model.PlayerError;
import app.player.model.RepeatMode;
import player.config.PlayerConfigStore;

public final class BackgroundAudioManager
        implements PageCallback, PlaybackCallback {

    public static final Logger2 LOG =
            new Logger2("BackgroundAudioPlayManagerImpl");
    /**
     * The bar being driven. It stays null until a caller assigns it, and every UI update checks it
     * first, so events that arrive before a bar is attached only log.
     */
    @Nullable
    public VideoBottomBar widgets;
    /**
     * The controller is nulled by the constructor when it is missing or not in background mode. A
     * null controller makes registerCallback log an error, and the sync, bind and background
     * methods return without work.
     */
    @Nullable
    public VideoPlayerController controller;
    /**
     * The application context rather than the caller's context is kept here.
     * ensureBackgroundPlayback uses it to start the service, and bindWidgets uses it to open the
     * BookmarkStore.
     */
    @Nullable
    public final Context context;

    public BackgroundAudioManager(@Nullable Context context) {
        this.context = context.getApplicationContext();
        this.controller = AppConfigProvider.getInstance().controller;

        Logger2 logger = LOG;
        // Only a controller that is already in background mode is kept. It is told to apply
        // background state immediately, before any callback is registered.
        if (controller != null &&
                this.controller.inBackground) {
            controller.applyBackgroundState(true);
            logger.debug("BackgroundAudioPlayManagerImpl: LocalPlayer set to background (audio-only) mode");
            return;
        }

        logger.error("BackgroundAudioPlayManagerImpl: Controller is null or background play not enabled in Holder", null);
        // Clearing the field here rather than leaving the rejected controller in place keeps
        // isPaused, bindWidgets and the other controller readers from acting on it.
        this.controller = null;
    }

    @Override
    public final void onSubtitleLoaded(
            @Nullable String title, boolean b) {}

    @Override
    public final void onTitleChanged(String title) {
        LOG.debug(
                "onTitleChanged: title=" + title);
        VideoBottomBar videoBottomBar = this.widgets;
        // A null or empty title is skipped, so the title already shown stays on screen.
        if (videoBottomBar != null &&
                videoBottomBar.titleBar != null &&
                title != null && !title.isEmpty()) {
            videoBottomBar.titleBar.setTitleText(title);
        }
    }

    @Override
    public final void onPositionChanged(long duration) {
        LOG.debug(
                "onGetDuration: duration=" +
                        duration);
        VideoBottomBar widgets = this.widgets;
        if (widgets != null) {
            widgets.setTotalDuration(duration);
        }
    }

    @Override
    public final void onSeekPosition(long progress,
                                        boolean fromUser) {
        VideoBottomBar videoBottomBar = this.widgets;
        if (videoBottomBar != null) {

            // The progress and the fromUser flag are passed through unchanged. Whether the bar
            // reacts differently to user-driven progress is decided inside VideoBottomBar.
            videoBottomBar.updateProgress(progress, fromUser);
        }
    }

    @Override
    public final void onVideoPlayError(int position,
                                       int errorCode) {
        Logger2 log2 = LOG;
        log2.error(
                "onVideoPlayError: videoIndex=" +
                        position + ", errorCode=" + errorCode,
                null);
    }

    @Override
    public final void onVideoClosed(int index) {
        CloudFileLister.logMessage(
                "onVideoClosed: index=",
                index, LOG);
    }

    @Override
    public final void onVideoStarted(boolean playFromLastPosition) {
        // A started clip re-runs the full bind, so duration, buttons, bookmarks and loop points
        // from the new clip replace those of the previous one.
        com.google.android.gms.internal.ads.g_2.d(
                "onVideoLoaded: playFromLastPosition=",
                playFromLastPosition, LOG);
        VideoBottomBar videoBottomBar = this.widgets;
        if (videoBottomBar != null) {
            bindWidgets(videoBottomBar);
        }
    }

    @Override
    public final void onVideoOpened(int currentIndex) {
        CloudFileLister.logMessage(
                "onVideoOpened: index=",
                currentIndex, LOG);
        VideoBottomBar videoBottomBar = this.widgets;
        // The position display needs both a bar and the controller's playlist adapter. For
        // example, index 2 with an adapter count of 5 is passed on as 2 and 5.
        if (videoBottomBar == null ||
                this.controller == null) {
            return;
        }
        MediaList videoAdapter =
                this.controller.videoAdapter;
        if (videoAdapter != null) {
            videoBottomBar.updatePlaylistPosition(currentIndex, videoAdapter.getCount());
        }
    }

    @Override
    public final void onTrackChanged(int currentIndex,
                                            int nextIndex) {
        Logger2 log = LOG;
        StringBuilder sb =
                new StringBuilder(
                        "actionBeforeOpenNextVideo: closed=");
        sb.append(currentIndex);
        sb.append(", next=");
        sb.append(nextIndex);
        log.debug(sb.toString());
    }

    @Override
    public final boolean isPaused() {
        // Reports true only when a controller exists, is in background mode and is paused. A
        // missing controller, or a paused controller in foreground mode, reads as not paused.
        return controller != null && controller.inBackground &&
                controller.playbackState == PlaybackState.Pause;
    }

    @Override
    public final void onBufferChanged(int videoIndex) {}

    @Override
    public final void onRepeatModeChanged(RepeatMode repeatMode) {
        Logger2 log2 = LOG;
        StringBuilder sb =
                new StringBuilder(
                        "onVideoPlayRepeatModeChanged: mode=");
        sb.append(repeatMode);
        log2.debug(sb.toString());
        VideoBottomBar videoBottomBar = this.widgets;
        if (videoBottomBar != null) {
            videoBottomBar.updateRepeatMode();
        }
    }

    @Override
    public final boolean handlePlayRequest(int i) {
        // Returns false for every index, so this object never claims a play request.
        return false;
    }

    @Override
    public final void onPlaybackStateChanged(
            PlaybackState playbackState, boolean z) {
        Logger2 log2 = LOG;
        StringBuilder sb =
                new StringBuilder(
                        "onVideoPlayStateChanged: state=");
        sb.append(playbackState);
        sb.append(", fromUser=");
        sb.append(z);
        // The pause flag drives the background audio animation, and then the play and pause
        // buttons are refreshed from the bar's own view of the state.
        boolean pauseState = PlaybackState.Pause
                == playbackState;
        log2.debug(sb.toString());

        VideoBottomBar videoBottomBar = this.widgets;
        if (videoBottomBar != null) {
            videoBottomBar.toggleBackgroundAudioAnimation(pauseState);
            videoBottomBar.updatePlayPauseButtons();
        }
    }

    @Override
    public final void onPlayerModeChanged(PlayerError playerError) {}

    @Override
    public final void onMuteChanged(boolean isMuted) {
        com.google.android.gms.internal.ads.g_2.d(
                "onVolumeChanged: isMuted=",
                isMuted, LOG);
        VideoBottomBar videoBottomBar = this.widgets;
        if (videoBottomBar == null ||
                videoBottomBar.volumeButton == null) {
            return;
        }
        // The volume highlight follows the real stream volume and not the isMuted argument. It is
        // on only when the audio service exists and the stream queried with index 3 reads 0, the
        // same test that bindWidgets applies.
        AudioManager audioManager = (AudioManager) videoBottomBar.bottomBar.getContext().getSystemService("audio");

        videoBottomBar.volumeButton.setHighlighted(audioManager != null &&
                audioManager.getStreamVolume(3) == 0);
    }

    @Override
    public final void onPlaylistRestart() {}

    @Override
    public final void onSleepTimerChanged() {
        VideoBottomBar videoBottomBar = this.widgets;
        if (videoBottomBar != null) {
            videoBottomBar.updateTimerButton();
        }
    }

    @Override
    public final void onPlaybackStopped() {}

    @Override
    public final void onPlaySpeedChanged(PlaySpeed playSpeed) {
        StringBuilder sb = new StringBuilder(
                "onPlaySpeedChanged: playSpeed=");
        // A null speed is logged as the text "null". The text shown on the bar always comes from
        // PlayerConfigStore, not from this argument.
        String name =
                playSpeed != null ? playSpeed.label : "null";
        sb.append(name);
        LOG.debug(sb.toString());

        VideoBottomBar videoBottomBar = this.widgets;
        if (videoBottomBar != null) {
            videoBottomBar.setSpeedText(PlayerConfigStore.getPlaySpeed(videoBottomBar.bottomBar.getContext()).label);
        }
    }

    /**
     * Puts the controller back into background mode and starts VideoBackgroundPlayService when the
     * controller has left that mode. With no controller, no context, or background mode already
     * on, it returns without work, so repeated calls start the service only once for each time the
     * flag has been cleared.
     */
    public final void ensureBackgroundPlayback() {
        VideoPlayerController videoPlayerController =
                this.controller;
        if (videoPlayerController == null) {
            return;
        }

        Context context = this.context;
        if (context == null ||
                videoPlayerController.inBackground) {
            return;
        }

        Logger2 log2 = LOG;
        log2.debug(
                "ensureBackgroundPlayAndServiceBeforePlay: re-enabling background and starting service");
        // The flag is set and background state applied, which restores the condition the
        // constructor requires of a kept controller.
        this.controller.inBackground = true;
        VideoPlayerController videoPlayerController2 =
                this.controller;

        videoPlayerController2.applyBackgroundState(true);

        if (this.controller != null) {
            Intent service = new Intent(context,
                    VideoBackgroundPlayService.class);
            context.startService(service);
            log2.debug(
                    "startBackgroundAudioService: Service started");
            return;
        }
        log2.error("startBackgroundAudioService: Controller or Context is null", null);
    }

    /**
     * Must be called after construction for any controller event to reach this object. The same
     * instance is registered twice, once for page events and once for playback lifecycle events.
     */
    public final void registerCallback() {
        VideoPlayerController videoPlayerController =
                this.controller;
        if (videoPlayerController != null) {

            videoPlayerController.addUIPageCallback(this);
            controller.addPlaybackLifecycleCallback(this);
            LOG.debug("registerCallback: Callbacks added to Controller");
            return;
        }
        LOG.error("registerCallback: Controller is null", null);
    }

    /** Shows the controller's play or pause state on the widgets. */
    public final void updatePlayState() {
        VideoBottomBar videoBottomBar = widgets;
        if (controller != null && videoBottomBar != null) {
            videoBottomBar.toggleBackgroundAudioAnimation(controller.playbackState == PlaybackState.Pause);
            videoBottomBar.updatePlayPauseButtons();
        }
    }

    /** Shows the controller's last known position and duration on the widgets. */
    public final void updateProgress() {
        VideoBottomBar videoBottomBar = widgets;
        if (controller != null && videoBottomBar != null) {
            videoBottomBar.setTotalDuration(controller.lastDuration);
            videoBottomBar.updateProgress(controller.lastKnownPosition, false);
        }
    }

    /**
     * Refreshes everything a freshly shown bar needs: the title, the playlist position, the full
     * widget bind, the pause animation and the favorite button. The favorite button is refreshed
     * only here.
     */
    public final void syncCurrentVideoState() {
        VideoPlayerController videoPlayerController =
                controller;
        Logger2 log2 = LOG;
        VideoBottomBar videoBottomBar = widgets;
        if (videoPlayerController == null ||
                videoBottomBar == null) {
            log2.debug(
                    "syncCurrentVideoState: Controller or Widgets is null");
            return;
        }

        // A duration of zero or less means the controller has no length yet. updateIfActive is
        // called before bindWidgets reads lastDuration, and only when a playlist adapter exists.
        if (videoPlayerController.lastDuration <= 0L &&
                videoPlayerController.videoAdapter != null) {

            videoPlayerController.updateIfActive();
        }

        String displayName = videoPlayerController.currentName;
        // When currentName is null or empty, the adapter's name for currentIndex is used, but only
        // if the index is in range. For example, index 3 in a 3-item list is out of range, so the
        // name stays empty and the title is left as it was.
        if (displayName == null ||
                displayName.isEmpty()) {
            MediaList videoAdapter =
                    videoPlayerController.videoAdapter;
            if (videoAdapter != null) {
                int currentIndex =
                        videoPlayerController.currentIndex;
                if (currentIndex >= 0 &&
                        currentIndex < videoAdapter.getCount()) {

                    String name = videoAdapter.getName(currentIndex);
                    displayName = name;
                }
            }
        }

        if (displayName != null && !displayName.isEmpty()) {
            if (videoBottomBar.titleBar != null &&
                    !displayName.isEmpty()) {
                videoBottomBar.titleBar.setTitleText(displayName);
            }
        }

        MediaList videoAdapter = videoPlayerController.videoAdapter;
        if (videoAdapter != null) {
            int currentIndex = videoPlayerController.currentIndex;
            // A negative index means there is no current item, so the position display is not
            // touched.
            if (currentIndex >= 0) {
                videoBottomBar.updatePlaylistPosition(currentIndex, videoAdapter.getCount());
            }
        }
        bindWidgets(videoBottomBar);

        // The animation is set after bindWidgets, so it reflects the controller's playbackState
        // even if the bind changed the buttons.
        boolean paused = videoPlayerController.playbackState
                == PlaybackState.Pause;
        videoBottomBar.toggleBackgroundAudioAnimation(paused);

        videoBottomBar.updateFavoriteButton();

        StringBuilder sb = new StringBuilder("syncCurrentVideoState: State synced - title=");
        sb.append(displayName);
        sb.append(", index=");
        sb.append(videoPlayerController.currentIndex);
        log2.debug(sb.toString());
    }

    /**
     * Copies the controller's state into the given bar: duration, position, play and pause, speed,
     * repeat mode, volume highlight, previous and next, timer, equalizer, bookmarks for the
     * current item, and A-B loop points. It returns without work if either the bar or the
     * controller is null.
     */
    public final void bindWidgets(@Nullable VideoBottomBar videoBottomBar) {
        if (videoBottomBar == null) {
            return;
        }
        View view = videoBottomBar.bottomBar;
        // The bar's pendingCallbacks list is reused as the bookmark list. It is cleared and
        // refilled only when bookmarks load, and it is handed to the loop seek bar at the end
        // either way, so it may still hold the previous contents.
        ArrayList list = videoBottomBar.pendingCallbacks;
        VideoPlayerController videoPlayerController =
                this.controller;
        if (videoPlayerController == null) {
            return;
        }
        videoBottomBar.setTotalDuration(
                videoPlayerController.lastDuration);
        videoBottomBar.updateProgress(
                videoPlayerController.lastKnownPosition, false);
        videoBottomBar.updatePlayPauseButtons();
        videoBottomBar.setSpeedText(PlayerConfigStore.getPlaySpeed(view.getContext()).label);
        videoBottomBar.updateRepeatMode();

        RippleButtonView volumeButton = videoBottomBar.volumeButton;
        if (volumeButton != null) {
            AudioManager audioManager = (AudioManager) view.getContext().getSystemService("audio");
            volumeButton.setHighlighted(audioManager != null &&
                    audioManager.getStreamVolume(3) == 0);
        }
        videoBottomBar.updatePrevNextButtons();
        videoBottomBar.updateTimerButton();
        videoBottomBar.updateEqualizerButton();

        if (videoPlayerController != null) {
            MediaList videoAdapter = videoPlayerController.videoAdapter;
            if (videoAdapter != null) {
                int currentIndex = videoPlayerController.currentIndex;
                if (currentIndex >= 0 &&
                        currentIndex < videoAdapter.getCount()) {

                    Uri uri = videoAdapter.getUri(currentIndex);
                    if (uri != null) {
                        String path;
                        if ("file".equals(uri.getScheme())) {
                            path = uri.getPath();
                        } else {
                            path = uri.toString();
                        }
                        if (path != null) {
                            // Any exception while loading or sorting is logged, and the rest of
                            // the bind, including the loop points, still runs.
                            try {
                                BookmarkStore bookmarkStore = new BookmarkStore(this.context);
                                ArrayList bookmarks = bookmarkStore.getBookmarks(path);
                                ArrayList sortedBookmarks = new ArrayList(bookmarks);

                                // A copy is sorted, so the list returned by the store keeps its
                                // order. The comparator kind 0 sorts by markPosition ascending and
                                // treats a null bookmark as 0.
                                Collections.sort(sortedBookmarks, new ValueComparator(0));
                                list.clear();
                                list.addAll(sortedBookmarks);
                                BookmarkSeekBar bookmarkSeekBar = videoBottomBar.bookmarkSeekBar;
                                if (bookmarkSeekBar != null) {
                                    bookmarkSeekBar.setBookmarks(list);
                                }
                                AbLoopSeekBar abLoopSeekBar = videoBottomBar.abLoopSeekBar;
                                if (abLoopSeekBar != null) {
                                    abLoopSeekBar.setBookmarks(list);
                                }
                            } catch (Exception e) {
                                LOG.error("loadAndSyncBookmarks error", e);
                            }
                        }
                    }
                }
            }
        }

        // The controller's pendingSeekPosition and pendingSeekDuration become the A and B loop
        // points. When both are non-negative, the loop seek bar is shown and the bookmark bar
        // hidden; otherwise the reverse.
        long j = videoPlayerController.pendingSeekPosition;
        long j2 = videoPlayerController.pendingSeekDuration;
        videoBottomBar.abLoopPointA = j;
        videoBottomBar.abLoopPointB = j2;

        if (j >= 0 && j2 >= 0) {
            long j3 = videoBottomBar.totalDuration;

            // Progress is set only when the length is known and the position is non-negative. The
            // value from getClampedSeconds is capped at the bar's max, and becomes 0 when the max
            // is 0 or less; for example, 130 against a max of 120 becomes 120.
            if (j3 > 0) {
                long j4 = videoBottomBar.currentPosition;
                if (j4 >= 0 && videoBottomBar.abLoopSeekBar != null) {
                    int clampedSeconds = VideoPlayerUtils.getClampedSeconds(j4, j3);
                    int max = videoBottomBar.abLoopSeekBar.getMax();
                    if (max > 0) {
                        clampedSeconds = Math.min(clampedSeconds, max);
                    } else {
                        clampedSeconds = 0;
                    }
                    videoBottomBar.abLoopSeekBar.setProgress(clampedSeconds);
                }
            }

            View abLoopSeekBar = videoBottomBar.abLoopSeekBar;
            if (abLoopSeekBar != null) {
                abLoopSeekBar.setVisibility(View.VISIBLE);
            }

            View bookmarkSeekBar = videoBottomBar.bookmarkSeekBar;
            if (bookmarkSeekBar != null) {
                bookmarkSeekBar.setVisibility(View.GONE);
            }
        } else {

            long j5 = videoBottomBar.totalDuration;
            if (j5 > 0) {
                long j6 = videoBottomBar.currentPosition;
                if (j6 >= 0 && videoBottomBar.bookmarkSeekBar != null) {
                    int clampedSeconds2 = VideoPlayerUtils.getClampedSeconds(j6, j5);
                    int max2 = videoBottomBar.bookmarkSeekBar.getMax();
                    if (max2 > 0) {
                        clampedSeconds2 = Math.min(clampedSeconds2, max2);
                    } else {
                        clampedSeconds2 = 0;
                    }
                    videoBottomBar.bookmarkSeekBar.setProgress(clampedSeconds2);
                }
            }

            View abLoopSeekBar2 = videoBottomBar.abLoopSeekBar;
            if (abLoopSeekBar2 != null) {
                abLoopSeekBar2.setVisibility(View.GONE);
            }

            View bookmarkSeekBar2 = videoBottomBar.bookmarkSeekBar;
            if (bookmarkSeekBar2 != null) {
                bookmarkSeekBar2.setVisibility(View.VISIBLE);
            }
        }

        // The points are written in both modes, so the loop bar receives negative values when
        // looping is off, and invalidate redraws it with them.
        AbLoopSeekBar abLoopSeekBar2 = videoBottomBar.abLoopSeekBar;
        if (abLoopSeekBar2 != null) {
            abLoopSeekBar2.pointA = j;
            abLoopSeekBar2.pointB = j2;
            abLoopSeekBar2.invalidate();

            videoBottomBar.abLoopSeekBar.setBookmarks(list);
        }
    }
}
