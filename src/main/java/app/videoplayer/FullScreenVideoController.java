/*
 * Runs the overlay UI of the full-screen player: the title bar, the bottom bars (the local one and
 * the remote panel's), the action bar, the cover view, the lock view, the A-B loop view, and the
 * sheets and menus opened from them. Player events enter through setPlayState, setCurrentPosition,
 * setDuration, setVideoIndex and refreshPlayerState. These copy the new value onto the bars
 * through forEachBottomBar and onto the cover view and any open sheet. User input from the bars,
 * cover gestures and menus leaves through callback or through the VideoPlayerController that
 * videoPlayManager holds. Control visibility lives in controlsVisible, and an auto-hide is posted
 * on the shared handler only while playing a local source. A-B loop points use -1 for unset; while
 * background playback is on, changes are also broadcast for the playback notification.
 */
package app.videoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actions.ActionClickListener;
import app.download.ui.BottomBarMoreClickListener;
import actions.ClearBookmarksClickListener;
import app.download.ui.DialogActionClickListener2;
import app.download.ui.FragmentCallbacks2;
import app.download.ui.SelectionAndResultHandler;
import app.download.ui.SubtitleSelectListener;
import app.download.ui.ViewActionListener;
import ads5.AdManager;
import adtypes.AdType;
import analytics.AnalyticsTracker;
import anim.HideAnimationListener;
import bookmark.BookmarkStore;
import pellanor.BookmarkSeekListener;
import pellanor.CallbackTarget;
import pellanor.CompositeCallback;
import pellanor.LoopSeekListener;
import app.subtitle2.SubtitleController;
import app.cast.DetectCastDevicesFragment;
import app.cast.VideoViewFragment;
import player.config.PlayerConfigHolder;
import player.config.PlayerConfigStore;
import app.player.settings.VideoPlayerController;
import app.player.dialogs.PlaybackProgress;
import handlers.SubtitleStateCallback;
import app.capture.VideoPlayerUtils;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.player.model.CastEvent;
import model.DownloadItem;
import app.player.model.PlaySpeed;
import app.player.model.PlaybackInfo;
import app.player.model.PlaybackState;
import app.player.model.PlayerError;
import app.player.model.RepeatMode;
import app.playlist.MediaList;
import app.task3.UploadViewRunnable;
import subtitle.SubtitleSheetManager;
import app.startup.CommonAppDelegate;
import app.subtitle3.SubtitleMenuAdapter;
import app.task.DelayedActionRunnable;
import app.task.HideControlsTask;
import app.task.MultiActionTask;
import app.task.UiActionRunnable;
import app.player.ui.EqualizerSheetView;
import ui.MoreMenu;
import app.player.ui.RemotePlaybackPanel;
import app.player.ui.SleepTimerSheet;
import app.player.ui.SubtitleSheetView;
import app.player.dialogs.SubtitleSyncDialog;
import app.util.AdapterCache;
import app.util.AppUtils;
import app.util.DimenUtils;
import app.util.PaddingInsetsListener;

import com.applovin.impl.fb_2;
import com.ironsource.ch_2;
import com.ironsource.xh_2;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.model.TvData;
import com.welvelix.thvideoplayer.ui.view.AbLoopMarkerView;
import com.welvelix.thvideoplayer.ui.view.AbLoopSeekBar;
import com.welvelix.thvideoplayer.ui.view.AbLoopView;
import com.welvelix.thvideoplayer.ui.view.BookmarkSeekBar;
import com.welvelix.thvideoplayer.ui.view.BookmarkSheetView;
import com.welvelix.thvideoplayer.ui.view.LockView;
import com.welvelix.thvideoplayer.ui.view.PlayerTopBarHelper;
import com.welvelix.thvideoplayer.ui.view.PlaylistPopupView;
import com.welvelix.thvideoplayer.ui.view.ProgressSeekListener;
import com.welvelix.thvideoplayer.ui.view.RippleButtonView;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;
import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;
import com.welvelix.thvideoplayer.ui.view.VideoCoverView;

import wdownloader.webpage.picture.saver.video.downloader.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.Consumer;

/**
 * Built with the hosting fragment, its root view and its title bar; callback and videoPlayManager
 * are public and unset after construction, so nearly every method checks them for null before use.
 */
public final class FullScreenVideoController implements VideoWidget {
    public static final Logger2 logger = new Logger2("FullScreenVideoWidgetController");
    /**
     * Link back to the playback owner; its owner field supplies the subtitle controller, the
     * player controller and the fragment actions. Until it is assigned, menu actions, seeks and
     * speed gestures stop after the UI part.
     */
    public PlayerUiCallback callback;
    /**
     * Source of the VideoPlayerController returned by getPlayerController; while it is null,
     * timer, background and loop work is skipped.
     */
    public VideoPlayManager videoPlayManager;
    /**
     * Speed to restore when a long-press speed gesture ends: set to currentSpeed when the gesture
     * starts, used and cleared when it ends.
     */
    @Nullable
    public PlaySpeed pendingSpeed;
    /**
     * When true, scheduleHideControls only cancels and never posts a new hide.
     */
    public boolean suppressAutoHide;
    /**
     * Found lazily by showAbLoopView in the fragment's view, so it stays null until the loop view
     * is first shown.
     */
    public AbLoopView abLoopView;
    public AbLoopMarkerView abLoopMarkerView;
    public VideoCoverView.VideoViewFetcher videoViewFetcher;
    public TvData tvData;
    /**
     * Non-null while a bookmark sheet made by showBookmarkSheet exists; that method returns at
     * once while this is set, so only one sheet is built.
     */
    public BookmarkSheetView bookmarkSheet;
    /**
     * Created by the more menu's sleep-timer entry, each time it is chosen.
     */
    public SleepTimerSheet sleepTimerSheet;
    public EqualizerSheetView bottomSheet;
    /**
     * The open more menu; showMoreMenu returns early while this is non-null.
     */
    public MoreMenu moreMenu;
    public io.bidmachine.e_2 playerHolder;
    /**
     * Playlist popup; refreshPlaylistView and setVideoIndex touch it only while it is visible.
     */
    public PlaylistPopupView playlistView;
    public SubtitleSyncDialog optionsSheet;
    public app.player.ui.PlaySpeedPopupView playSpeedPopup;
    /**
     * Remote playback panel. When it and its remoteViews are present, forEachBottomBar also
     * reaches the panel's bottom bar, and toggleLock updates the panel's lock icon too.
     */
    @Nullable
    public RemotePlaybackPanel controllerLayout;
    /**
     * Last state passed to setPlayState; scheduleHideControls posts a hide only when this is
     * Playing.
     */
    public PlaybackState playState;
    /**
     * Local or Remote. It picks which set of bars hideControllers and showControllerView act on.
     * Auto-hide and the local lock view apply only to Local.
     */
    public PlayerError playSource = PlayerError.Local;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds this
     * controller; it carries the auto-hide task.
     */
    public final Handler handler = new Handler();
    /**
     * hideControllers and showControllerView both branch on this flag. It starts true, so the first
     * show call takes the already-visible path.
     */
    public boolean controlsVisible = true;
    /**
     * Speed whose label the speed buttons show; refreshPlayerState reloads it from
     * PlayerConfigStore.
     */
    public PlaySpeed currentSpeed = PlaySpeed.SPEED_1X;
    /**
     * Repeat mode pushed to the bars and action bar by updateActionBar; refreshPlayerState copies
     * it from the player controller when that has one.
     */
    public RepeatMode repeatMode = RepeatMode.RepeatList;

    /**
     * Loop point A in ms, -1 when unset. A loop is treated as set only when both points are at
     * least 0, and setCurrentPosition jumps back only when A is less than B.
     */
    public long abLoopStart = -1L;
    public long abLoopEnd = -1L;
    /**
     * Last position and duration in ms, as given to setCurrentPosition and setDuration; the
     * sleep-timer sheet and background notification read them.
     */
    public long currentPosition = 0L;
    public long totalDuration = 0L;
    /**
     * Cleared to 0 by setCurrentPosition whenever updateCover is false.
     */
    public long lastSeekTime = 0L;
    public long seekPositionMs;
    public boolean inRemoteMode;
    /**
     * -1 until refreshPlayerState reads the current item's file size.
     */
    public long fileSize = -1L;

    /**
     * Flipped only by toggleLock; while true, showControllerView leaves the title and bottom bars
     * hidden.
     */
    public boolean isLocked = false;
    public boolean isSleepTimerShown = false;
    public boolean isCastShown = false;
    /**
     * When true, showControllerView leaves the cover's top view hidden.
     */
    public boolean isAudioMode = false;
    public boolean bookmarkSheetShown = false;
    /**
     * Raw list of bookmarks for the current URL, sorted with MediaItemComparator. loadBookmarks
     * may replace the list object, so holders of the old list do not see later loads.
     */
    public ArrayList bookmarks = new ArrayList<>();
    /**
     * True when the loaded list is non-empty; updateBookmarkHighlight shows it on the action bar.
     */
    public boolean hasBookmarks = false;
    public boolean isSubtitleShown = false;
    public boolean hideCover = false;
    /** Whether a zoom or drag transform is on the video view; cleared when the view is reset. */
    public boolean zoomApplied;
    public boolean dragApplied;

    /**
     * A single instance that the constructor gives to the bottom bar as its drag listener.
     */
    public final VideoBottomBarView.ProgressCallback bottomBarListener = new BottomBarCallback();

    /** The bottom bars' drag callback; the seek bar listeners reach this controller through outer. */
    public final class BottomBarCallback implements VideoBottomBarView.ProgressCallback {
        public final FullScreenVideoController outer = FullScreenVideoController.this;

        /**
         * Runs when a seek-bar drag ends, and undoes onDragStart. It restarts the auto-hide
         * countdown that onDragStart cancelled, hides the cover's seek text, reports the final
         * progress, and unmutes the bars and action bar. Last, it rebases the sleep timer on the
         * new position: with a 600000 ms video and progress 540000, the timer is set to fire in
         * 60000 ms.
         */
        @Override
        public void onDragEnd(int progress) {

            scheduleHideControls();

            coverView.hideSeekText();

            if (callback != null) {
                callback.onProgressTuneStop(progress);
            }

            BottomBarMuteOff dragEndEvent = new BottomBarMuteOff();
            forEachBottomBar(dragEndEvent);

            actionBar.setIsMutedByDragging(false);

            refreshTimerAfterSeek(FullScreenVideoController.this, progress);

        }

        /**
         * Runs when a drag starts. The pending hide is cancelled so the controls cannot vanish
         * under the user's finger. The bars and action bar are marked muted for the length of the
         * drag.
         */
        @Override
        public void onDragStart(int progress) {

            cancelPendingHide();

            if (callback != null) {
                callback.onProgressTuneStart(progress);
            }

            BottomBarMuteOn dragStartEvent = new BottomBarMuteOn();
            forEachBottomBar(dragStartEvent);

            actionBar.setIsMutedByDragging(true);

        }
    }
    /**
     * One shared hide task. Every schedule removes it before posting, so at most one hide is
     * pending at a time.
     */
    public final HideControlsTask hideControlsRunnable = new HideControlsTask(this, 2);
    public final Context context;
    public final VideoViewFragment fragmentHolder;
    public final TitleBar titleBar;
    public final int titleBarCount;
    public final VideoBottomBarView bottomBar;
    public final VideoActionBarView actionBar;
    public final VideoCoverView coverView;
    public final ProgressBar loadingBar;
    public final View lockView;
    public final View bottomBarMask;
    public final View titleBarMask;
    public final FrameLayout albumCoverLayout;
    public final RelativeLayout videoViewLayout;
    public final ImageView albumCover;
    public final View adMask;
    public final ViewGroup adContainer;
    public final ImageView adCloseButton;
    public final FrameLayout remotePlaybackLayout;
    public final RelativeLayout controllerContainer;
    public final SubtitleTextView subtitleView;
    /**
     * Made once in the constructor; loadBookmarks treats null as "no bookmarks".
     */
    public BookmarkStore bookmarkStore;
    /**
     * Inserted at index 0 and then pushed to index 1 when the playlist button is inserted ahead of
     * it.
     */
    public final TitleBar.ButtonItem castButton;
    public final View playlistButtonView;
    /**
     * Put at index 2, right after the playlist and cast buttons.
     */
    @Nullable
    public final TitleBar.ButtonItem moreButton;

    // Handles long-press speed changes and seek requests coming from the cover view.
    /** The AB loop view's callback: the loop it sets is this controller's. */
    public final class PlayerListener implements AbLoopView.Callback {
        public final FullScreenVideoController controller = FullScreenVideoController.this;

        @Override
        public void close() {
            controller.clearAbLoop();
        }
    }

    /** The more menu's callback; the tasks it posts reach this controller through outer. */
    public abstract class ControllerImpl implements MoreMenu.MoreMenuCallback {
        public final FullScreenVideoController outer = FullScreenVideoController.this;
    }

    /**
     * The cover view's listener, set in the constructor. toggleLock casts the cover's listener to
     * this type to reach the controller, so the cover must keep this listener.
     */
    public final class CoverCallback implements VideoCoverView.ActionListener {
        public final FullScreenVideoController owner = FullScreenVideoController.this;

        /**
         * A speed of 0 ends the gesture: the speed saved at its start (or currentSpeed if none) is
         * applied and the saved one is cleared. Any other value saves currentSpeed and applies the
         * given speed for now. Example: at 1x, a press with 2.0 saves 1x and plays at 2x; a
         * release with 0 sets 1x again. currentSpeed itself is never changed here. The controls
         * are hidden with animation first, even when callback is null.
         */
        @Override
        public void onSpeedGesture(float speed) {
            hideControllers(true);

            if (callback == null) {
                return;
            }

            if (speed == 0.0F) {

                PlaySpeed targetSpeed = pendingSpeed != null ? pendingSpeed : currentSpeed;
                pendingSpeed = null;
                callback.setPlaySpeed(targetSpeed, false);
                return;
            }

            pendingSpeed = currentSpeed;
            PlaySpeed tempSpeed = PlaySpeed.fromValue(speed);
            callback.setPlaySpeed(tempSpeed, false);
        }

        @Override
        public void onSeek(long positionMs) {

            BottomBarPositionConsumer seekRequestEvent = new BottomBarPositionConsumer(positionMs);
            forEachBottomBar(seekRequestEvent);

            if (callback != null) {
                callback.onProgressTuning(positionMs);
            }
        }

        /**
         * Lets toggleLock reach the controller from the cover's listener object.
         */
        FullScreenVideoController owner() {
            return FullScreenVideoController.this;
        }
    }

    /**
     * Looks up every overlay view by id and wires the listeners. The bottom bar, cover view, lock
     * view and ad views are used later without null checks, so the layout must hold them. The
     * fragment must be attached, because the context taken from it is used for strings and
     * inflation.
     */
    @SuppressLint({"ObsoleteSdkInt"})
    public FullScreenVideoController(VideoViewFragment fragmentHolder, View view, TitleBar titlebar) {
        // Made first but handed to the cover view only after the bars and bookmark store are
        // wired.
        CoverCallback coverCallback = new CoverCallback();
        this.context = fragmentHolder.getContext();
        this.fragmentHolder = fragmentHolder;
        this.titleBar = titlebar;
        this.titleBarCount = titlebar.viewSection.maxButtonCount;
        this.bottomBar = view.findViewById(R.id.view_video_bottom_bar);
        this.actionBar = view.findViewById(R.id.view_video_action_button);
        this.coverView = view.findViewById(R.id.view_video_cover);
        this.loadingBar = view.findViewById(R.id.pb_loading);
        this.lockView = view.findViewById(R.id.lock_view);
        this.bottomBarMask = view.findViewById(R.id.view_bottom_bar_mask);
        this.titleBarMask = view.findViewById(R.id.view_title_bar_mask);
        this.albumCoverLayout = view.findViewById(R.id.fl_album_cover);
        this.videoViewLayout = view.findViewById(R.id.rl_video_view);
        this.albumCover = view.findViewById(R.id.iv_album_cover);
        this.adMask = view.findViewById(R.id.ad_mask);
        this.adContainer = view.findViewById(R.id.fl_ad_container);
        this.adCloseButton = view.findViewById(R.id.iv_ad_close);
        this.remotePlaybackLayout = view.findViewById(R.id.fl_remote_playback);
        this.controllerContainer = view.findViewById(R.id.rl_controller_container);
        this.subtitleView = view.findViewById(R.id.subtitle_view);
        // The subtitle view is optional. When present, it gets references to the three bars, and
        // work on each bar is posted so it runs on a later pass of the main loop, not during
        // construction.
        if (subtitleView != null) {
            subtitleView.bottomBarView = bottomBar;
            subtitleView.titleBar = titlebar;
            subtitleView.actionBarView = actionBar;

            titlebar.post(new com.applovin.impl.sdk.nativeAd.f_2(subtitleView, 4));

            View bottomBarView = subtitleView.bottomBarView;
            if (bottomBarView != null) {
                bottomBarView.post(new UiActionRunnable(subtitleView, 3));
            }

            View actionBarView = subtitleView.actionBarView;
            if (actionBarView != null) {
                actionBarView.post(new DelayedActionRunnable(subtitleView, 5));
            }

            subtitleView.setOnUIHideRequestListener(new FragmentCallbacks2(this));
        }
        bottomBar.setActionListener(bottomBarListener);
        // callback is still null at this point, so getCurrentItem returns null and the first
        // filter runs without an item; refreshPlayerState and updateActionBar filter again later.
        bottomBar.setToolbarActions(VideoPlayerUtils.getFilteredToolbarActions(context, getCurrentItem()));

        // One listener instance serves the button clicks of both the bottom bar and the action
        // bar.
        PlayerActionListener menuListener = new PlayerActionListener(this);
        bottomBar.setActionButtonListener(menuListener);

        if (actionBar != null) {
            actionBar.setActionListener(menuListener);
            actionBar.setOnScrollListener(new ActionBarListener(this));
        }
        bookmarkStore = new BookmarkStore(context);

        coverView.setActionListener(coverCallback);

        // The right-hand buttons end up ordered playlist, cast, more, ahead of any buttons the
        // title bar already had.
        castButton = new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(R.drawable.ic_vector_action_cast),
                new TitleBar.ButtonText("DLNA"),
                new ViewActionListener(this, 3));
        titlebar.normalButtons.add(0, castButton);
        // Inflated with no parent; setVideoIndex later writes the "current/total" text into its
        // tv_playlist child.
        playlistButtonView = View.inflate(context,
                R.layout.title_button_view_playlist, null);
        TitleBar.ButtonItem playlistAction = new TitleBar.ButtonItem();
        String title = context.getString(R.string.playlist);
        playlistAction.textInfo = new TitleBar.ButtonText(title);
        playlistAction.customView = playlistButtonView;
        playlistAction.action = new io.bidmachine.l0_2(this, 1);
        titlebar.normalButtons.add(0, playlistAction);

        moreButton = new TitleBar.ButtonItem(
                new TitleBar.ButtonIcon(R.drawable.th_ic_vector_more),
                new TitleBar.ButtonText(R.string.more),
                new io.bidmachine.ViewActionDispatcher(this, 1));
        titlebar.normalButtons.add(2, moreButton);
        // The count is set only after all three buttons are added; updateButtons() then runs once.
        titlebar.setRightButtonCount(3);
        titlebar.updateButtons();
        ((LockView) this.lockView).setLockViewCallback(new com.mbridge.msdk.config.component.vc.a_2(this));

        // Listens for "cast_error" results from child fragments, tied to the fragment's lifecycle.
        fragmentHolder.getChildFragmentManager().setFragmentResultListener("cast_error", fragmentHolder, new LoopSeekListener(this));
        View topViewContainer = this.coverView.getTopViewContainer();
        PaddingInsetsListener insetsListener = new PaddingInsetsListener(129, 2);
        ViewCompat.setOnApplyWindowInsetsListener(topViewContainer, insetsListener);
        // Window insets go to the full-screen playback bar when the layout has one, and to the
        // root view otherwise.
        View playbackBottomBar = view.findViewById(R.id.rl_playback_fullscreen);
        if (playbackBottomBar == null) {
            playbackBottomBar = view;
        }
        ViewCompat.setOnApplyWindowInsetsListener(playbackBottomBar, new CallbackTarget(this));
        playbackBottomBar.post(new UploadViewRunnable(playbackBottomBar, 1));
    }

    /**
     * Acts only when the sleep timer's duration is 0 and the target position is at least 0. It
     * sets the timer to fire when the rest of the video would have played from toPosition. The
     * duration comes from totalDuration, or from the player when that is not yet known. If the
     * position is at or past the end, the timer fires now. If no duration above 0 is found, the
     * timer is left as is and a warning is logged.
     */
    public static void refreshTimerAfterSeek(FullScreenVideoController controller, long toPosition) {
        VideoPlayerController playerController = controller.getPlayerController();
        if (playerController != null && playerController.sleepTimerDuration == 0 && toPosition >= 0L) {
            long videoDuration = controller.totalDuration;
            if (videoDuration <= 0L) {
                VideoPlayerControl videoPlayer = playerController.getCurrentPlayer();
                if (videoPlayer != null) {
                    videoDuration = videoPlayer.getDuration2();
                }
            }

            Logger2 localLogger = logger;
            if (videoDuration > 0L) {
                // Example: duration 300000 and position 120000 give a remaining time of 180000, so
                // the timer fires 180 s from now.
                long remainingTime = videoDuration - toPosition;

                if (remainingTime > 0L) {
                    long newTargetTime = System.currentTimeMillis() + remainingTime;
                    playerController.setSleepTimerTriggerAtMillis(newTargetTime);
                    localLogger.debug("refreshTimerAfterSeek: Updated timer trigger time, newPosition=" + toPosition
                            + ", duration=" + videoDuration + ", remainingTime=" + remainingTime);
                    return;
                }
                playerController.setSleepTimerTriggerAtMillis(System.currentTimeMillis());
                localLogger.debug("refreshTimerAfterSeek: Video already finished, triggering timer immediately");
                return;
            }
            localLogger.warn("refreshTimerAfterSeek: Cannot refresh timer, video duration not available yet", null);
        }
    }

    /**
     * Builds the subtitle sheet by hand and shows it through the per-activity
     * SubtitleSheetManager. The sheet gets the playback owner's subtitle controller when one
     * exists. The controls are hidden before it opens. Current settings are requested only after
     * the sheet is shown, with the reply going to SubtitleSelectListener.
     */
    public static void showSubtitleSheet(FullScreenVideoController instance) {
        FragmentActivity activity = instance.fragmentHolder.getActivity();
        if (activity == null) {
            logger.error("Cannot show subtitle bottom sheet: fragment activity is null", null);
            return;
        }

        SubtitleSheetManager manager = SubtitleSheetManager.getInstance(activity);

        // Only one sheet at a time: if the manager already shows one, nothing is built.
        if (manager.getTopSheetView() != null) {

            return;
        }

        SubtitleSheetView subtitleSheetView = new SubtitleSheetView(activity);
        subtitleSheetView.subtitleEnabled = true;
        subtitleSheetView.container = LayoutInflater.from(activity)
                .inflate(R.layout.th_view_subtitle_setting_sheet, subtitleSheetView);
        subtitleSheetView.panel = subtitleSheetView.container.findViewById(R.id.ll_subtitle_content);
        subtitleSheetView.container.findViewById(R.id.subtitle_mask)
                .setOnClickListener(new DialogActionClickListener2(subtitleSheetView, 2));
        subtitleSheetView.divider = subtitleSheetView.container.findViewById(R.id.drag_handle);
        subtitleSheetView.titleText = (TextView) subtitleSheetView.container.findViewById(R.id.tv_title);
        subtitleSheetView.subtitleNameText = (TextView) subtitleSheetView.container.findViewById(R.id.tv_file_name);
        RecyclerView menuList = (RecyclerView) subtitleSheetView.container.findViewById(R.id.rv_subtitle_menu);
        menuList.setLayoutManager(new LinearLayoutManager(activity));
        subtitleSheetView.adapter = new SubtitleMenuAdapter();
        menuList.setAdapter(subtitleSheetView.adapter);
        subtitleSheetView.adapter.subtitleController = new SelectionAndResultHandler(subtitleSheetView);
        subtitleSheetView.activity = activity;

        // Without callback or a subtitle controller, the sheet opens without a controller, and the
        // settings request at the end is skipped.
        SubtitleController subtitle = null;
        if (instance.callback != null) {
            subtitle = instance.callback.owner.subtitleController;
            if (subtitle != null) {
                subtitleSheetView.setSubtitleController(subtitle);
            }
        }

        instance.hideControllers(false);
        subtitleSheetView.setSubtitleSheetCallback(new PlayerCallbackAdapter(instance));
        manager.showSheet(subtitleSheetView);

        if (instance.callback != null) {
            subtitle = instance.callback.owner.subtitleController;
            if (subtitle != null) {
                subtitle.requestSettings(new SubtitleSelectListener(instance));
            }
        }
    }

    /**
     * Builds the bookmark sheet, stores it in bookmarkSheet, then fills it from this controller's
     * state. The sheet starts with position 0 and no loop, and its seek bars are drawn once with
     * those defaults. After loading, it gets the real bookmarks, play state, position, duration
     * and loop points, and the bars are redrawn.
     */
    public static void showBookmarkSheet(FullScreenVideoController instance) {
        Fragment fragmentHolder = instance.fragmentHolder;
        // No context, or a sheet that already exists, means nothing is done.
        if (fragmentHolder.getContext() == null || instance.bookmarkSheet != null) {
            return;
        }

        AnalyticsTracker.getInstance().trackEvent("click_bookmark", null);

        Context context = fragmentHolder.getContext();
        BookmarkSheetView bookmarkSheet = new BookmarkSheetView(context);
        bookmarkSheet.currentPosition = 0L;
        bookmarkSheet.totalDuration = 0L;
        bookmarkSheet.loopStart = -1L;
        bookmarkSheet.loopEnd = -1L;
        bookmarkSheet.animatedView = LayoutInflater.from(context).inflate(R.layout.th_view_bookmark_sheet, bookmarkSheet);
        bookmarkSheet.sheetView = bookmarkSheet.animatedView.findViewById(R.id.ll_bookmark_content);

        View mask = bookmarkSheet.animatedView.findViewById(R.id.bookmark_mask);
        mask.setOnClickListener(new BottomBarMoreClickListener(bookmarkSheet, 4));

        bookmarkSheet.dragHandle = bookmarkSheet.animatedView.findViewById(R.id.drag_handle);
        ImageView clearButton = (ImageView) bookmarkSheet.animatedView.findViewById(R.id.btn_clear_all);

        bookmarkSheet.bookmarkList = (RecyclerView) bookmarkSheet.animatedView.findViewById(R.id.rv_bookmarks);
        bookmarkSheet.bookmarkSeekBar = (BookmarkSeekBar) bookmarkSheet.animatedView.findViewById(R.id.seekbar_bookmark);
        bookmarkSheet.abLoopSeekBar = (AbLoopSeekBar) bookmarkSheet.animatedView.findViewById(R.id.fw_progress);
        bookmarkSheet.playPauseButton = (ImageView) bookmarkSheet.animatedView.findViewById(R.id.btn_play_pause);
        Button addButton = (Button) bookmarkSheet.animatedView.findViewById(R.id.btn_add_bookmark);
        bookmarkSheet.currentTimeText = (TextView) bookmarkSheet.animatedView.findViewById(R.id.tv_current_time);
        bookmarkSheet.totalTimeText = (TextView) bookmarkSheet.animatedView.findViewById(R.id.tv_total_time);

        bookmarkSheet.bookmarkList.setLayoutManager(new LinearLayoutManager(context));
        bookmarkSheet.bookmarkAdapter = bookmarkSheet.new BookmarkAdapter();
        bookmarkSheet.bookmarkList.setAdapter(bookmarkSheet.bookmarkAdapter);

        clearButton.setOnClickListener(new ClearBookmarksClickListener(bookmarkSheet, 3));

        bookmarkSheet.playPauseButton.setOnClickListener(new ActionClickListener(bookmarkSheet, 1));

        addButton.setOnClickListener(new app.player.dialogs.ActionClickListener(bookmarkSheet, 1));

        bookmarkSheet.bookmarkSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(bookmarkSheet));

        bookmarkSheet.bookmarkSeekBar.setOnBookmarkFlagClickListener(new BookmarkSeekListener(bookmarkSheet));

        AbLoopSeekBar loopSeekBar = bookmarkSheet.abLoopSeekBar;
        if (loopSeekBar != null) {
            loopSeekBar.setOnSeekBarChangeListener(new ProgressSeekListener(bookmarkSheet));
            bookmarkSheet.abLoopSeekBar.setOnBookmarkFlagClickListener(new LoopSeekListener(bookmarkSheet));
        }

        bookmarkSheet.refreshSeekBars();

        bookmarkSheet.context = context;

        // Stored before the callback is set and the bookmarks are loaded, so later position
        // updates already reach this sheet.
        instance.bookmarkSheet = bookmarkSheet;

        bookmarkSheet.setBookmarkSheetCallback(new SubtitleTimeListener(instance));

        // Bookmarks are reloaded for the current URL, and the sheet receives the same list object
        // this controller holds.
        instance.loadBookmarks();
        instance.bookmarkSheet.setBookmarks(instance.bookmarks);
        instance.bookmarkSheet.setPlaying(instance.playState == PlaybackState.Playing);
        instance.bookmarkSheet.setCurrentPosition(instance.currentPosition);
        instance.bookmarkSheet.setTotalDuration(instance.totalDuration);

        BookmarkSheetView bookmarkSheetView = instance.bookmarkSheet;
        long pointA = instance.abLoopStart;
        long pointB = instance.abLoopEnd;
        bookmarkSheetView.loopStart = pointA;
        bookmarkSheetView.loopEnd = pointB;
        bookmarkSheetView.refreshSeekBars();
        bookmarkSheetView.updateSeekBarVisibility();

        instance.hideControllers(false);

        instance.bookmarkSheet.show();
        // While this is true, showControllerView returns at once, so the controllers cannot cover the
        // sheet.
        instance.bookmarkSheetShown = true;
    }

    /**
     * A no-op when background play is already on. With no player controller it still goes on and
     * lets enableBackgroundAudio log the missing manager.
     */
    public static void toggleBackgroundAudio(FullScreenVideoController instance) {
        VideoPlayerController playerController = instance.getPlayerController();
        if (playerController != null && playerController.inBackground) {
            logger.debug("toggleBackgroundAudio: Background play already enabled, ignoring click");
            return;
        }

        AnalyticsTracker.getInstance().trackEvent("open_play_background", null);

        instance.enableBackgroundAudio();
    }

    /**
     * Opens one more menu at a time. The controls are hidden unless the source is Remote. Any menu
     * type other than REMOTE_FILE_ONLY gives the FULL menu. For the FULL type, the manager's
     * setPaused(false) is called before the menu is built.
     */
    public final void showMoreMenu(MoreMenu.MenuItemType menuType) {
        FragmentActivity activity = this.fragmentHolder.getActivity();
        if (activity == null || moreMenu != null) {
            return;
        }

        AnalyticsTracker.getInstance().trackEvent("click_more_menus", null);

        if (playSource != PlayerError.Remote) {
            hideControllers(false);
        }

        if (videoPlayManager != null && menuType == MoreMenu.MenuItemType.FULL) {
            videoPlayManager.setPaused(false);
        }
        MoreMenu customMenu;
        if (menuType == MoreMenu.MenuItemType.REMOTE_FILE_ONLY) {
            customMenu = new MoreMenu(activity, MoreMenu.MenuItemType.REMOTE_FILE_ONLY);
        } else {
            customMenu = new MoreMenu(activity, MoreMenu.MenuItemType.FULL);
        }

        // A one-element array so the anonymous callback can write the flag.
        final boolean[] isCustomActionHandled = new boolean[]{false};

        customMenu.setMoreMenuCallback(new ControllerImpl() {
            @Override
            public void onMenuItemClick(PlaybackInfo action, @Nullable DownloadItem item) {
                VideoActionBarView actionBarView = FullScreenVideoController.this.actionBar;
                if (action != null) {
                    if (action.code < 0) {
                        if (action != PlaybackInfo.FAVORITE) {
                            isCustomActionHandled[0] = true;
                            if (activity instanceof MoreMenuActionHandler) {
                                ((MoreMenuActionHandler) activity).onMoreMenuAction(action, item);
                            }
                            customMenu.dismiss();
                        } else {
                            customMenu.dismiss();
                        }
                    } else {
                        if (callback != null) {
                            // Several cases press the matching action-bar button with
                            // performClick, so the menu entry behaves exactly like that button.
                            switch (action.ordinal()) {
                                case 0:
                                    callback.onMenuPrimaryAction();
                                    customMenu.dismiss();
                                    break;
                                case 1:
                                    if (actionBarView != null) {
                                        View toggleSubtitleButton = actionBarView.subtitleButton;
                                        if (toggleSubtitleButton != null) {
                                            toggleSubtitleButton.performClick();
                                        }
                                    }
                                    customMenu.dismiss();
                                    break;
                                case 2:
                                    if (actionBarView != null) {
                                        View speedButton = actionBarView.speedButton;
                                        if (speedButton != null) {
                                            speedButton.performClick();
                                        }
                                    }
                                    customMenu.dismiss();
                                    break;
                                // If the music stream volume is 0, toggleMute is called; otherwise
                                // muteVolume. This case and case 6 leave the menu open.
                                case 3:
                                    AudioManager audioManager =
                                            (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                                    if (audioManager != null && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                                        VideoPlayerController playerController = callback.owner.controller;
                                        if (playerController != null) {
                                            playerController.toggleMute();
                                        }
                                    } else {
                                        VideoPlayerController playerController = callback.owner.controller;
                                        if (playerController != null) {
                                            playerController.muteVolume();
                                        }
                                    }
                                    break;
                                // Cases 4, 7 and 8 dismiss first and post their work 100 ms later
                                // on the menu view, so it runs after the dismissal has been
                                // processed.
                                case 4:
                                    customMenu.dismiss();
                                    FullScreenVideoController.this.hideControllers(false);
                                    customMenu.postDelayed(new xh_2(this, 1), 100L);
                                    break;
                                case 5:
                                    if (actionBarView != null) {
                                        View repeatMode = actionBarView.playModeButton;
                                        if (repeatMode != null) {
                                            repeatMode.performClick();
                                        }
                                    }
                                    customMenu.dismiss();
                                    break;
                                case 6:
                                    callback.owner.startTvDetection();
                                    break;
                                case 7:
                                    customMenu.dismiss();
                                    customMenu.postDelayed(new MultiActionTask(3, this, activity), 100L);
                                    break;
                                case 8:
                                    customMenu.dismiss();
                                    customMenu.postDelayed(new com.applovin.impl.adview.q_2(this, 2), 100L);
                                    break;
                                // Needs a player controller; without one, the menu only closes.
                                // The sheet reads position and duration live from this
                                // controller's fields through the provider, not from copies.
                                case 9:
                                    VideoPlayerController playerController2 =
                                            FullScreenVideoController.this.getPlayerController();
                                    if (playerController2 != null) {
                                        FullScreenVideoController.this.hideControllers(false);
                                        sleepTimerSheet = new SleepTimerSheet(activity);
                                        sleepTimerSheet.setSleepTimerController(playerController2);
                                        sleepTimerSheet.setVideoPlayerInfoProvider(
                                                new PlaybackProgress() {
                                                    @Override
                                                    public long getCurrentPosition() {
                                                        return FullScreenVideoController.this.currentPosition;
                                                    }

                                                    @Override
                                                    public long getDuration() {
                                                        return FullScreenVideoController.this.totalDuration;
                                                    }
                                                }
                                        );
                                        sleepTimerSheet.setTimerSheetCallback(
                                                new SleepTimerCallback(this, customMenu));
                                        sleepTimerSheet.show();
                                    }
                                    customMenu.dismiss();
                                    break;
                                case 10:
                                    FullScreenVideoController.toggleBackgroundAudio(FullScreenVideoController.this);
                                    customMenu.dismiss();
                                    break;
                                default:
                                    break;
                            }
                            customMenu.post(new com.applovin.impl.adview.s_2(customMenu, 1));
                        }
                    }
                }
            }

            // With no callback, the list is null and the index is -1; both go to createVideoItem
            // as they are.
            @Nullable
            @Override
            public DownloadItem getCurrentItem() {
                MediaList mediaList = null;
                if (callback != null) {
                    mediaList = callback.getCursor();
                }

                int currentItem = -1;
                if (callback != null) {
                    currentItem = callback.getCurrentIndex();
                }

                return VideoPlayerUtils.createVideoItem(mediaList, currentItem);
            }
        });
        this.moreMenu = customMenu;
        customMenu.setOnDismissListener(new CompositeCallback(this, 4));
        customMenu.show();
    }

    /** While the action bar scrolls, the controls stay on screen. */
    public final void onScrollStarted() {
        cancelPendingHide();
    }

    /**
     * Restarts the auto-hide countdown once the action bar stops scrolling.
     */
    public final void onScrollEnded() {
        scheduleHideControls();
    }

    /**
     * Removes only the shared hide task; other posts on the handler stay.
     */
    public final void cancelPendingHide() {
        this.handler.removeCallbacks(this.hideControlsRunnable);
    }

    /**
     * Rebuilds the action bar for the current item, then refreshes its dependent state: the speed
     * label, the repeat mode on every bottom bar and the action bar, and the mute highlight. It
     * does nothing when there is no action bar, so the bottom bars' repeat mode is not refreshed
     * in that case.
     */
    public final void updateActionBar() {
        VideoActionBarView actionBarView = this.actionBar;
        if (actionBarView == null) {
            return;
        }
        ArrayList actions = VideoPlayerUtils.getFilteredToolbarActions(this.context, getCurrentItem());
        actionBarView.setActionButtons(actions);
        this.refreshSpeedButton();
        RepeatMode repeatMode = this.repeatMode;
        RepeatModeConsumer2 task = new RepeatModeConsumer2(repeatMode);
        this.forEachBottomBar(task);
        if (actionBarView != null) {
            actionBarView.setVideoPlayRepeatMode(repeatMode);
        }
        RippleButtonView volumeButton = actionBarView.muteButton;
        if (volumeButton != null) {
            AudioManager audioManager =
                    (AudioManager) actionBarView.context.getSystemService(Context.AUDIO_SERVICE);
            // Highlighted exactly when the music stream volume is 0.
            volumeButton.setHighlighted(
                    audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0
            );
        }

        // The favourite icon is reset to its off state whenever the button is visible.
        View favButton = actionBarView.favButton;
        if (favButton != null && favButton.getVisibility() == View.VISIBLE) {
            actionBarView.setFavIconState(false);
        }

        actionBarView.refreshAllStates();
    }

    /**
     * Remote sources are left alone. When the player is playing audio, the album cover layout is
     * shown and the video layout hidden; otherwise the reverse, so exactly one of the two is
     * visible.
     */
    public final void updateAlbumCover() {
        if (this.playSource == PlayerError.Remote) {
            return;
        }

        VideoPlayerController playerController = this.getPlayerController();
        FrameLayout coverViewLayout = this.albumCoverLayout;
        RelativeLayout originalCoverView = this.videoViewLayout;

        if (playerController != null && playerController.isAudioPlaying) {

            originalCoverView.setVisibility(View.GONE);
            coverViewLayout.setVisibility(View.VISIBLE);

        } else {

            coverViewLayout.setVisibility(View.GONE);
            originalCoverView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pushes the full state onto every bottom bar: time text, speed, repeat mode, button states,
     * and the video view when there is one. It then sets the subtitle highlight, which turns off
     * at once with no subtitle controller or comes back later through SubtitleStateCallback, and
     * the A-B highlight, which is on only when both points are at least 0.
     */
    public final void updateBottomBarState() {

        forEachBottomBar(new TimeTextConsumer(this));

        this.refreshSpeedButton();

        forEachBottomBar(new RepeatModeConsumer(this));

        forEachBottomBar(new BottomBarButtonStateUpdater());

        View videoView = this.getVideoView();
        if (videoView != null) {
            forEachBottomBar(new BottomBarViewConsumer(videoView));
        }

        PlayerUiCallback callback = this.callback;
        if (callback != null) {
            SubtitleController subtitleController = callback.owner.subtitleController;

            if (subtitleController == null) {

                this.updateSubtitleHighlight(false);

            } else {

                subtitleController.requestSettings(new SubtitleStateCallback(this));
            }
        }

        boolean abLoopActive = abLoopStart >= 0 && abLoopEnd >= 0;
        updateAbLoopHighlight(abLoopActive);

        forEachBottomBar(new BottomBarHide());

    }

    /**
     * isLocked and the fragment's uiLocked always end up equal. The cover view's mIsLocked is
     * flipped rather than assigned.
     */
    public final void toggleLock() {
        // Flipped before anything else, so every later step reads the new value.
        isLocked = !isLocked;

        View lockViewRef = this.lockView;

        if (lockViewRef instanceof LockView) {
            LockView fullLockView = (LockView) lockViewRef;
            // Both the local lock view and the remote panel's lock view show the same icon.
            fullLockView.lockIcon.setImageResource(
                    isLocked ? R.drawable.ic_movie_locked :
                            R.drawable.ic_movie_unlocked
            );
        }

        if (controllerLayout != null) {
            PlayerTopBarHelper topBar = controllerLayout.remoteViews;
            if (topBar != null) {
                LockView topLockView = topBar.lockView;
                if (topLockView != null) {
                    topLockView.lockIcon.setImageResource(
                            isLocked ? R.drawable.ic_movie_locked :
                                    R.drawable.ic_movie_unlocked
                    );
                }
            }
        }

        if (isLocked) {
            fragmentHolder.viewLocked = true;
        } else {
            fragmentHolder.viewLocked = false;
        }

        VideoCoverView localCoverView = coverView;
        // If the two flags ever differ, flipping keeps them apart.
        localCoverView.mIsLocked = !localCoverView.mIsLocked;

        VideoCoverView.ActionListener coverListener = localCoverView.actionListener;
        // With no cover listener, the flags change but the controllers are not rebuilt.
        if (coverListener != null) {
            // Hiding and then showing rebuilds the controllers under the new lock state. When
            // locked, showControllerView leaves the title and bottom bars hidden but still shows the
            // lock view.
            FullScreenVideoController controller = ((CoverCallback) coverListener).owner();
            controller.hideControllers(false);
            controller.showControllerView();
        }

    }

    /**
     * The action bar is updated whenever it exists; the bottom bars, including the remote one, are
     * updated only when the local bottom bar exists.
     */
    public final void updateAbLoopHighlight(boolean active) {
        VideoActionBarView actionBarView = this.actionBar;
        if (actionBarView != null) {
            actionBarView.setAbLoopButtonHighlighted(active);
        }

        VideoBottomBarView bottomBarView = this.bottomBar;
        if (bottomBarView != null) {
            AbLoopHighlightConsumer highlightConsumer = new AbLoopHighlightConsumer(active);
            this.forEachBottomBar(highlightConsumer);
        }
    }

    /**
     * Places the loop view for the current orientation. The old placement rules are removed first,
     * because the same params object persists across rotations and would otherwise hold both the
     * landscape and portrait anchors. Landscape anchors it to the end, above the bottom bar, with
     * a 20 dp bottom and 16 dp right margin. Portrait centres it above the action bar with a 12.5
     * dp bottom margin and no right margin. Params of another type are replaced with WRAP_CONTENT
     * RelativeLayout params.
     */
    public final void updateAbLoopViewLayout() {
        View abLoopViewLocal = this.abLoopView;
        if (abLoopViewLocal == null) {
            return;
        }

        ViewGroup.LayoutParams lp = abLoopViewLocal.getLayoutParams();

        if (!(lp instanceof RelativeLayout.LayoutParams)) {
            lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            this.abLoopView.setLayoutParams(lp);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lp;

        layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.removeRule(RelativeLayout.ABOVE);

        Context contextLocal = this.context;
        int orientation = AppUtils.getScreenOrientation(contextLocal);

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.view_video_bottom_bar);

            float bottomMarginDp = 20f;
            layoutParams.bottomMargin = DimenUtils.dpToPx(bottomMarginDp);
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.rightMargin = DimenUtils.dpToPx(16f);
        } else {

            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.view_video_action_button);

            float bottomMarginDp = 12.5f;
            layoutParams.bottomMargin = DimenUtils.dpToPx(bottomMarginDp);
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.rightMargin = 0;
        }

        this.abLoopView.setLayoutParams(layoutParams);
    }

    /**
     * Broadcasts the current item's details, restricted to this app's package, so the background
     * playback notification can update. It runs only with a callback and background play on. Name
     * and URI come from the player controller, or from the media list at the current index when
     * the controller has none. Missing values are sent as empty strings.
     */
    public final void updateBackgroundAudioService() {
        Logger2 localLogger = logger;

        if (callback == null) {
            return;
        }

        VideoPlayerController playerController = getPlayerController();
        if (playerController == null || !playerController.inBackground) {
            return;
        }

        int index = callback.getCurrentIndex();

        String title = playerController.currentName;
        if (title == null && callback.getCursor() != null && index >= 0) {
            title = callback.getCursor().getName(index);
        }

        String info = "";
        MediaList mediaList = callback.getCursor();
        if (mediaList != null && index >= 0) {
            DownloadItem item = VideoPlayerUtils.createVideoItem(callback.getCursor(), index);
            if (item.info != null) {
                info = item.info;
            }
        }

        Uri uri = playerController.currentUri;
        if (uri == null && callback.getCursor() != null && index >= 0) {
            uri = callback.getCursor().getUri(index);
        }

        String uriPath = null;
        if (uri != null) {
            if ("file".equals(uri.getScheme())) {
                uriPath = uri.getPath();
            } else {
                uriPath = uri.toString();
            }
        }

        String action = "update_video_background_notification";
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("key_name", title != null ? title : "");
        intent.putExtra("key_info", info);
        intent.putExtra("key_duration", totalDuration);
        intent.putExtra("key_curr_position", currentPosition);

        // Only the Pause state counts as paused; every other state is reported as not paused.
        boolean isPaused = playState == PlaybackState.Pause;
        intent.putExtra("key_is_paused", isPaused);

        intent.putExtra("key_path", uriPath != null ? uriPath : "");

        // A failing broadcast is logged and not thrown, so playback updates continue.
        try {
            context.sendBroadcast(intent);
            localLogger.debug("updateBackgroundAudioService: Updated notification - title=" + title
                    + ", info=" + info + ", duration=" + totalDuration + ", position=" + currentPosition
                    + ", paused=" + (playState == PlaybackState.Pause));
        } catch (Exception e) {
            localLogger.error("Failed to update background audio service", e);
        }
    }

    public final void updateBookmarkHighlight() {
        VideoActionBarView actionBarView = this.actionBar;
        if (actionBarView != null) {
            actionBarView.setBookmarkButtonHighlighted(hasBookmarks);
        }
    }

    /**
     * Forwards the event to the cast detection fragment when the host is attached and the fragment
     * exists under its tag; otherwise the event is dropped.
     */
    public final void sendCastEvent(CastEvent castEvent) {
        Fragment fragment = this.fragmentHolder;

        if (!fragment.isAdded() || fragment.getContext() == null) {
            return;
        }

        String tag = "DetectCastDevicesFragment";
        DetectCastDevicesFragment castDetectFragment =
                (DetectCastDevicesFragment) fragment.getChildFragmentManager().findFragmentByTag(tag);

        if (castDetectFragment != null) {
            castDetectFragment.updateDetectionState(castEvent);
        }
    }

    /**
     * Puts the speed label on every bottom bar and on the action bar. There it is written into the
     * speed button's first child when that is a TextView, and then updateSpeedText runs. The
     * action bar's speed button must not be null here.
     */
    public final void refreshSpeedButton() {
        PlaySpeed currentSpeed = this.currentSpeed;
        if (currentSpeed == null) {
            return;
        }

        String speedLabel = currentSpeed.label;

        SpeedTextConsumer speedTextConsumer = new SpeedTextConsumer(speedLabel);
        this.forEachBottomBar(speedTextConsumer);

        VideoActionBarView actionBarView = this.actionBar;
        if (actionBarView != null) {

            View speedTextView = actionBarView.speedButton
                    .getChildAt(0);

            if (speedTextView instanceof TextView) {
                ((TextView) speedTextView).setText(speedLabel);
            }
            actionBarView.updateSpeedText();
        }
    }

    /**
     * The switch uses the state's ordinal. Ordinals 1 to 4 have UI effects; any other ordinal only
     * stores the state. In cases 1 to 3 the auto-hide is restarted only when the controls are
     * visible, and scheduleHideControls itself posts only for a Playing local source.
     */
    public final void setPlayState(PlaybackState state, boolean isSeek) {

        // The state is stored before the switch because scheduleHideControls, called below,
        // schedules a hide only when playState is Playing.
        this.playState = state;

        switch (state.ordinal()) {
            case 1:

                this.forEachBottomBar(new BottomBarLoader());
                this.hideAdViews();
                if (this.controlsVisible) {
                    this.scheduleHideControls();
                }
                break;

            case 2:

                this.loadingBar.setVisibility(View.GONE);
                this.forEachBottomBar(new BottomBarShowPlaying());
                // A state change that comes from a seek also brings the controls back.
                if (isSeek) {
                    this.showControllerView();
                }
                this.hideAdViews();
                if (this.controlsVisible) {
                    this.scheduleHideControls();
                }

                if (this.bookmarkSheet != null) {
                    this.bookmarkSheet.setPlaying(true);
                }

                // Background playback also posts an audio info event; updateBackgroundAudioService
                // then checks the background flag again itself.
                VideoPlayerController playerController = this.getPlayerController();
                if (playerController != null && playerController.inBackground) {
                    VideoPlayerController.postAudioInfoEvent();
                }

                this.updateBackgroundAudioService();
                break;

            case 3:

                // Remote sources keep the loading spinner; local ones hide it and show the playing
                // state on the bars.
                boolean isRemote = this.playSource == PlayerError.Remote;
                if (isRemote) {
                    this.loadingBar.setVisibility(View.VISIBLE);
                } else {
                    this.loadingBar.setVisibility(View.GONE);

                    BottomBarShowPlaying playingConsumer = new BottomBarShowPlaying();
                    this.forEachBottomBar(playingConsumer);
                }
                this.hideAdViews();
                if (this.controlsVisible) {
                    this.scheduleHideControls();
                }
                break;

            case 4:

                this.loadingBar.setVisibility(View.GONE);

                BottomBarPausedConsumer pauseConsumer = new BottomBarPausedConsumer();
                this.forEachBottomBar(pauseConsumer);
                // Pausing while locked unlocks the player, through toggleLock.
                if (this.isLocked) {
                    this.toggleLock();
                }
                // The lock has already been released above, so the controls shown here include the
                // title and bottom bars.
                if (isSeek) {
                    this.showControllerView();
                }

                if (this.bookmarkSheet != null) {
                    this.bookmarkSheet.setPlaying(false);

                }

                VideoPlayerController playerController2 = this.getPlayerController();
                if (playerController2 != null && playerController2.inBackground) {
                    VideoPlayerController.postAudioInfoEvent();

                }

                this.updateBackgroundAudioService();
                break;

            default:
                break;
        }

    }

    /**
     * Same pattern as updateAbLoopHighlight: the bottom bars are updated only when the local
     * bottom bar exists.
     */
    public final void updateSubtitleHighlight(boolean show) {

        VideoActionBarView actionBarView = this.actionBar;
        if (actionBarView != null) {
            actionBarView.setSubtitleButtonHighlighted(show);
        }

        VideoBottomBarView videoBottomBarView = this.bottomBar;
        if (videoBottomBarView != null) {
            this.forEachBottomBar(new SubtitleHighlightConsumer(show));
        }

    }

    /**
     * Applies the consumer to the remote panel's bottom bar first, then to the local one; missing
     * bars are skipped, so it runs zero, one or two times.
     */
    public final void forEachBottomBar(@NonNull Consumer<VideoBottomBarView> consumer) {
        VideoBottomBarView targetBar = null;
        RemotePlaybackPanel panel = this.controllerLayout;
        if (panel != null) {
            PlayerTopBarHelper topBar = panel.remoteViews;
            if (topBar != null) {
                targetBar = topBar.bottomBarView;
            }
        }

        if (targetBar != null) {
            consumer.accept(targetBar);
        }

        targetBar = this.bottomBar;
        if (targetBar != null) {
            consumer.accept(targetBar);
        }
    }

    /**
     * Resets the loop everywhere a copy is kept: the fields, the player, the highlights, the loop
     * view (hidden if visible, which also zeroes the subtitle offset), the bottom bars, the cover
     * view, and the two AdapterCache keys, which are given a boxed -1.
     */
    public final void clearAbLoop() {
        Long unsetPoint = -1L;
        this.abLoopStart = -1L;
        this.abLoopEnd = -1L;
        VideoPlayerController playerController = this.getPlayerController();
        if (playerController != null) {
            playerController.clearAbLoop();
        }
        this.updateAbLoopHighlight(false);
        AbLoopView abLoopView = this.abLoopView;
        if (abLoopView != null) {
            abLoopView.pointA = -1L;
            abLoopView.pointB = -1L;
            abLoopView.updateLabels();
            abLoopView.reset();
            if (this.abLoopView.getVisibility() == View.VISIBLE) {
                this.hideAbLoopView();
            }
        }
        this.forEachBottomBar(new AbLoopClearConsumer());

        VideoCoverView coverView = this.coverView;
        if (coverView != null) {
            coverView.abLoopStart = -1L;
            coverView.abLoopEnd = -1L;
        }
        AdapterCache.getInstance().put(unsetPoint, "ab_loop_point_a");
        AdapterCache.getInstance().put(unsetPoint, "ab_loop_point_b");
        logger.debug("AB loop cleared");
    }

    /**
     * For a local source, or when there is no player controller, the current item decides audio
     * mode. The local player's audio mode is set from it, the controller is switched into the
     * background state, and the manager gets the item's play type. The manager's
     * enableBackgroundAudio then runs for every source.
     */
    public final void enableBackgroundAudio() {
        logger.debug("Enable background audio - delegating to Manager");

        if (videoPlayManager != null) {

            DownloadItem currentItem = null;
            boolean isAudio = false;

            VideoPlayerController playerController = videoPlayManager.controller;
            PlayerError playerError = playerController != null ? playerController.playerMode : PlayerError.Local;

            if (playerError == PlayerError.Local) {

                if (callback != null && callback.getCursor() != null) {
                    int index = callback.getCurrentIndex();

                    // With no list or a negative index there is no item, so audio mode is set to
                    // false and updatePlayType is skipped.
                    if (index >= 0) {
                        currentItem = VideoPlayerUtils.createVideoItem(callback.getCursor(), index);

                        isAudio = currentItem.isAudio;
                    }
                }

                VideoPlayerController targetController = videoPlayManager.controller;
                if (targetController != null) {
                    if (targetController.playerMode == PlayerError.Local) {
                        VideoPlayer localPlayer = targetController.localPlayer;
                        if (localPlayer != null) {
                            localPlayer.setAudioMode(isAudio);
                        }
                    }

                    videoPlayManager.controller.applyBackgroundState(true);
                }

                logger.debug("enableBackgroundAudio: setIsAudio(" + isAudio + "), setIsBackground(true) called");

                if (currentItem != null) {
                    videoPlayManager.updatePlayType(currentItem);
                }
            }

            videoPlayManager.enableBackgroundAudio();

        } else {
            logger.error("enableBackgroundAudio: mVideoPlayManager is null", null);
        }
    }

    /**
     * Null when either the manager or its controller is missing.
     */
    @Nullable
    public final VideoPlayerController getPlayerController() {
        VideoPlayManager targetPlayer = this.videoPlayManager;
        VideoPlayerController targetController = null;
        if (targetPlayer != null) {
            targetController = targetPlayer.controller;
        }

        return targetController;
    }

    /**
     * Null when there is no callback, no list, or a negative index; unlike getCurrentUrl, it does
     * not compare the index with the list count.
     */
    @Nullable
    public final DownloadItem getCurrentItem() {
        DownloadItem currentItem = null;
        if (this.callback != null && this.callback.getCursor() != null && this.callback.getCurrentIndex() >= 0) {
            currentItem = VideoPlayerUtils.createVideoItem(this.callback.getCursor(), this.callback.getCurrentIndex());
        }

        return currentItem;
    }

    /**
     * The string used as the bookmark key. It is null without a callback, with an index outside
     * the list, or when the item has no URI. A file URI gives its path, any other URI its full
     * string.
     */
    public final String getCurrentUrl() {
        if (this.callback != null) {
            int index = this.callback.getCurrentIndex();
            if (index >= 0 && this.callback.getCursor() != null && this.callback.getCursor().getCount() > index) {
                MediaList mediaList = this.callback.getCursor();
                DownloadItem currentItem = VideoPlayerUtils.createVideoItem(mediaList, index);
                Uri uri = currentItem.uri;
                if (uri != null) {
                    return "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
                }
            }
        }

        return null;
    }

    /**
     * Null unless the manager, its controller and that controller's video player all exist.
     */
    @Nullable
    public final View getVideoView() {
        View videoView = null;
        if (this.videoPlayManager != null) {
            VideoPlayerController playerController = this.videoPlayManager.controller;
            app.player.ui.VideoPlayer videoPlayer = null;
            if (playerController != null) {
                videoPlayer = playerController.getVideoView();
            }
            if (videoPlayer != null) {
                videoView = videoPlayer.getView();
            }
        }
        return videoView;
    }

    /**
     * Hides every overlay and marks the controls hidden, even when they already were. A fade is
     * used only when they were visible and animate is true. Remote sources hide the panel's title
     * bar, bottom bar and lock view; local sources hide the title, bottom bar, action bar, masks,
     * the cover's top and bottom views and the lock view. Then the loop view is hidden, subtitles
     * are told the UI is gone, and the window turns immersive unless the fragment's background
     * playback panel is showing.
     */
    public final void hideControllers(boolean animate) {

        Animation fadeOutAnim = null;
        if (this.controlsVisible && animate) {
            Context context = this.context;
            int animRes = R.anim.fade_out;
            fadeOutAnim = AnimationUtils.loadAnimation(context, animRes);
        }

        logger.debug("==============> FullScreenVideoWidgetController > hide > hiding title bar");

        if (this.playSource == PlayerError.Remote) {
            if (this.controllerLayout != null) {
                PlayerTopBarHelper topBar = this.controllerLayout.remoteViews;
                if (topBar != null) {

                    PlayerTopBarHelper.hideWithFade(topBar.titleBar, fadeOutAnim != null);

                    PlayerTopBarHelper.hideWithFade(topBar.bottomBarView, fadeOutAnim != null);

                    PlayerTopBarHelper.hideWithFade(topBar.lockView, fadeOutAnim != null);
                }
            }

        } else {
            View title = this.titleBar;

            if (title != null && title.getVisibility() == View.VISIBLE) {
                // Only a visible title is touched; its visibility is set to GONE before the fade
                // starts.
                title.clearAnimation();
                title.setVisibility(View.GONE);
                if (fadeOutAnim != null) {
                    fadeOutAnim.setAnimationListener(new HideAnimationListener());
                    title.startAnimation(fadeOutAnim);
                }
            }

            View bottomBar = this.bottomBar;
            if (bottomBar != null && bottomBar.getVisibility() != View.GONE) {
                bottomBar.clearAnimation();
                if (fadeOutAnim != null) {
                    bottomBar.startAnimation(fadeOutAnim);
                }
                bottomBar.setVisibility(View.GONE);
            }

            View actionBar = this.actionBar;
            if (actionBar != null) {
                actionBar.setVisibility(View.GONE);
            }

            View bottomBarMask = this.bottomBarMask;
            if (bottomBarMask != null) {
                bottomBarMask.setVisibility(View.GONE);
            }

            View titleBarMask = this.titleBarMask;
            if (titleBarMask != null) {
                titleBarMask.setVisibility(View.GONE);
            }

            VideoCoverView coverView = this.coverView;
            if (coverView != null) {
                coverView.topView.setVisibility(View.GONE);
                coverView.bottomView.setVisibility(View.GONE);
            }

            View lockType = this.lockView;
            if (lockType != null && lockType instanceof LockView) {
                LockView lockView = (LockView) lockType;
                if (lockView.getVisibility() != View.GONE) {
                    lockView.clearAnimation();
                    if (fadeOutAnim != null) {
                        lockView.startAnimation(fadeOutAnim);
                    }
                    lockView.setVisibility(View.GONE);
                }
            }
        }

        // Set for both sources, before the loop view and subtitle steps, which do not depend on
        // it.
        this.controlsVisible = false;
        View abLoopView = this.abLoopView;
        if (abLoopView != null && abLoopView.getVisibility() == View.VISIBLE) {
            this.hideAbLoopView();
        }

        SubtitleTextView subtitleTextView = this.subtitleView;
        if (subtitleTextView != null) {

            subtitleTextView.setUIVisible(false);

        }

        PlayerUiCallback playCallback = this.callback;
        if (playCallback != null) {
            VideoViewFragment.PlayerActions uiCallback = playCallback.owner.callback;
            if (uiCallback != null) {
                VideoViewFragment targetFragment = uiCallback.fragment;
                Logger2 logger = VideoViewFragment.LOG;

                logger.debug("onHideControllers");

                FragmentActivity activity = targetFragment.getActivity();
                // Without an activity there is no window to change, so the immersive step is
                // skipped.
                if (activity == null) {
                    return;
                }
                if (targetFragment.backgroundPlaybackUiVisible) {

                    logger.debug("onHideControllers: Background playback panel visible, skip hiding system bar");
                } else {
                    AppUtils.setupImmersiveWindow(activity);
                }
            }
        }

    }

    /** The playlist popup, while shown, redraws its repeat-mode icon. */
    public final void refreshPlaylistView() {
        PlaylistPopupView popup = this.playlistView;
        if (popup != null && popup.getVisibility() == View.VISIBLE) {
            popup.updateModeIcon();
        }
    }

    /** Remote mode turns off touch and gestures on the cover and puts the bars in remote mode. */
    public final void enterRemoteMode() {
        VideoCoverView cover = this.coverView;
        if (cover != null) {
            cover.touchEnabled = false;
            cover.gestureEnabled = false;
            cover.setIsInRemoteMode(true);
        }
        if (this.bottomBar != null) {
            this.bottomBar.setIsInRemoteMode(true);
        }
        if (this.actionBar != null) {
            this.actionBar.setIsInRemoteMode(true);
        }
    }

    /** The subtitle keeps clear of the A-B loop view while that is shown. */
    public final void refreshSubtitleLayout() {
        SubtitleTextView subtitle = this.subtitleView;
        if (subtitle != null) {
            View loopView = this.abLoopView;
            subtitle.setABLoopViewHeight(loopView != null && loopView.getVisibility() == View.VISIBLE ? loopView.getHeight() : 0);
        }
    }

    /** With the action bar hidden (landscape or wide screens) the bottom bars show the actions. */
    public final void showSideActionBar() {
        forEachBottomBar(bar -> bar.actionsLayout.setVisibility(View.VISIBLE));
    }

    /**
     * Hides the actions inside every bottom bar, the reverse of showSideActionBar.
     */
    public final void hideSideActionBar() {
        forEachBottomBar(bar -> bar.actionsLayout.setVisibility(View.GONE));
    }

    /**
     * Hiding the loop view also clears the subtitle's offset, so subtitles drop back to their
     * normal place.
     */
    public final void hideAbLoopView() {
        View abLoopView = this.abLoopView;

        if (abLoopView == null) {
            return;
        }

        abLoopView.setVisibility(View.GONE);

        SubtitleTextView subtitleView = this.subtitleView;
        if (subtitleView != null) {

            subtitleView.setABLoopViewHeight(0);

            logger.debug("ABLoopView hidden, set height to 0");

        }
    }

    /**
     * Called on every state change for ordinals 1 to 3; the three ad views are used without null
     * checks.
     */
    public final void hideAdViews() {
        this.adMask.setVisibility(View.GONE);
        this.adCloseButton.setVisibility(View.GONE);
        this.adContainer.setVisibility(View.GONE);
    }

    /**
     * With no store or no current URL, the list is cleared and the flag set false, but the cover
     * and bars keep what they showed before. Otherwise the URL's bookmarks are loaded, sorted, and
     * pushed to the cover view and to every bottom bar when the local bar exists.
     */
    public final void loadBookmarks() {
        BookmarkStore bookmarkStore = this.bookmarkStore;
        if (bookmarkStore == null) {
            this.bookmarks.clear();
            this.hasBookmarks = false;
        } else {
            String url = this.getCurrentUrl();
            if (url == null) {
                this.bookmarks.clear();
                this.hasBookmarks = false;
            } else {
                this.bookmarks = this.bookmarkStore.getBookmarks(url);
                Collections.sort(this.bookmarks, new MediaItemComparator());
                ArrayList bookmarksView = this.bookmarks;
                this.hasBookmarks = bookmarksView != null && !bookmarksView.isEmpty();
                VideoCoverView localCoverView = this.coverView;
                if (localCoverView != null) {
                    localCoverView.setBookmarks(this.bookmarks);
                }

                if (this.bottomBar != null) {
                    this.forEachBottomBar(new BookmarksConsumer(this));
                }
            }
        }
    }

    /**
     * Needs a listener config from PlayerConfigHolder; then, if AdManager allows a native ad for
     * the "N_VideoPausedDialog" scene, a task is posted 500 ms later on a new handler for the
     * calling thread.
     */
    public final void showPausedAd() {

        CommonAppDelegate.DelegateListener plugIn = PlayerConfigHolder.configs.listenerConfig;

        if (plugIn == null) {
            return;
        }

        AdManager adManager = AdManager.getInstance();
        AdType adType = AdType.Native;
        String adScene = "N_VideoPausedDialog";
        boolean canShowAd = adManager.shouldShow(adType, adScene);
        if (canShowAd) {
            (new Handler()).postDelayed(new ch_2(1, this, plugIn), 500L);
        }
    }

    /**
     * The timer button is lit when the timer duration is not -1 and the trigger time is still in
     * the future. Example: duration 0 with a trigger 60000 ms ahead gives on; duration -1 gives
     * off whatever the trigger.
     */
    public final void updateTimerHighlight() {
        VideoPlayerController playerController = this.getPlayerController();
        if (playerController != null) {
            long triggerTime = playerController.sleepTimerTriggerMillis;
            boolean timerActive = false;
            if (playerController.sleepTimerDuration != -1 && triggerTime > System.currentTimeMillis()) {
                timerActive = true;
            }

            VideoActionBarView actionBarView = this.actionBar;
            if (actionBarView != null) {
                actionBarView.setTimerButtonHighlighted(timerActive);
            }

        }
    }


    /**
     * Hides the playlist on every bottom bar, but only when the local bottom bar exists, and also
     * closes the playlist popup.
     */
    public final void hidePlaylist() {
        VideoBottomBarView bottomBarView = this.bottomBar;
        if (bottomBarView != null) {
            this.forEachBottomBar(new BottomBarHide());
        }

        PlaylistPopupView playlistView = this.playlistView;
        if (playlistView != null) {
            playlistView.hidePlaylist();
        }
    }

    /**
     * Resyncs the whole overlay with the player, typically for a new item. It rebuilds the action
     * lists, then copies repeat mode, the saved speed, the loop points and the file size from the
     * controller and current item, and pushes the loop to every copy. After that it runs the bar,
     * action-bar, timer and bookmark refreshes. Only when background play is on does it then
     * restore duration, position and state from the controller.
     */
    public final void refreshPlayerState() {
        this.hidePlaylist();

        DownloadItem currentItem = this.getCurrentItem();
        Context context = this.context;
        ArrayList actions = VideoPlayerUtils.getFilteredToolbarActions(context, currentItem);

        VideoActionBarView actionBarView = this.actionBar;
        if (actionBarView != null) {
            actionBarView.setActionButtons(actions);
        }

        BottomBarAddItems addItemConsumer = new BottomBarAddItems(actions);
        this.forEachBottomBar(addItemConsumer);

        BottomBarHide hideConsumer = new BottomBarHide();
        this.forEachBottomBar(hideConsumer);

        VideoPlayerController playerController = this.getPlayerController();
        if (playerController != null) {
            // A null repeat mode on the controller keeps the current one.
            RepeatMode repeatMode = playerController.repeatMode;
            if (repeatMode != null) {
                this.repeatMode = repeatMode;
            }

            currentSpeed = PlayerConfigStore.getPlaySpeed(context);

            // Copied even when -1, so a controller with no loop clears the loop on every view.
            long point = playerController.abLoopStart;
            long pointB = playerController.abLoopEnd;
            abLoopStart = point;
            abLoopEnd = pointB;

            if (callback != null && callback.getCursor() != null && callback.getCurrentIndex() >= 0) {
                DownloadItem currentItem2 = VideoPlayerUtils.createVideoItem(callback.getCursor(), callback.getCurrentIndex());
                fileSize = currentItem2.fileSize;
            }

            TimeRangeConsumer rangeConsumer = new TimeRangeConsumer(point, pointB);
            forEachBottomBar(rangeConsumer);

            VideoCoverView coverView = this.coverView;
            if (coverView != null) {
                coverView.abLoopStart = point;
                coverView.abLoopEnd = pointB;
            }

            BookmarkSheetView bookmarkSheet = this.bookmarkSheet;
            if (bookmarkSheet != null) {
                bookmarkSheet.loopStart = point;
                bookmarkSheet.loopEnd = pointB;
                bookmarkSheet.refreshSeekBars();
                bookmarkSheet.updateSeekBarVisibility();
            }

            AbLoopView abLoopView = this.abLoopView;
            if (abLoopView != null) {
                abLoopView.pointA = point;
                abLoopView.pointB = pointB;
                abLoopView.updateLabels();
            }
        }

        this.updateBottomBarState();
        this.updateActionBar();
        this.updateTimerHighlight();
        this.loadBookmarks();
        this.updateBookmarkHighlight();

        VideoPlayerController videoPlayerController = this.getPlayerController();
        if (videoPlayerController == null || !videoPlayerController.inBackground) {
            return;
        }

        if (this.videoPlayManager != null) {

            VideoPlayerController playerController2 = this.getPlayerController();
            if (playerController2 != null) {
                long durationMillis = playerController2.lastDuration;
                long position = playerController2.lastKnownPosition;
                PlaybackState playbackState = playerController2.playbackState;

                String logMessage = "restorePlaybackData: duration=" + durationMillis + ", position=" + position
                        + ", state=" + playbackState;
                Logger2 localLogger = logger;
                localLogger.debug(logMessage);

                try {
                    VideoPlayerController managerController = this.videoPlayManager.controller;
                    app.player.ui.VideoPlayer activeVideoPlayer = null;
                    if (managerController != null) {
                        activeVideoPlayer = managerController.getVideoView();
                    }
                    if (activeVideoPlayer != null) {
                        // Values of 0 or less mean the controller had no value, so the video view
                        // is asked instead. Example: lastDuration 0 and a view reporting 120000
                        // set totalDuration to 120000, and setDuration below then applies it.
                        if (durationMillis <= 0L) {
                            long videoPlayerDuration = activeVideoPlayer.getDuration();
                            if (videoPlayerDuration > 0L) {
                                totalDuration = videoPlayerDuration;
                                durationMillis = videoPlayerDuration;

                                String durationLog = "restorePlaybackData: Got duration from VideoView: " + videoPlayerDuration;
                                localLogger.debug(durationLog);
                            }
                        }

                        if (position <= 0L) {
                            long videoPlayerPosition = activeVideoPlayer.getPosition();
                            if (videoPlayerPosition > 0L) {
                                currentPosition = videoPlayerPosition;
                                position = videoPlayerPosition;

                                String positionLog = "restorePlaybackData: Got position from VideoView: " + videoPlayerPosition;
                                localLogger.debug(positionLog);
                            }
                        }
                    }
                } catch (Exception e) {
                    String errorLog = "restorePlaybackData: Failed to get data from VideoView";
                    localLogger.error(errorLog, e);
                }

                if (durationMillis > 0L) {
                    this.setDuration(durationMillis);
                }

                // A position of 0 is still applied; only negative values are skipped.
                if (position >= 0L) {
                    this.setCurrentPosition(position, false);
                }

                // Passing false means the restored state does not force the controls visible.
                if (playbackState != playState) {
                    String stateSyncLog = "restorePlaybackData: Syncing state from Controller: "
                            + playbackState + " (current UI state: " + playState + ")";
                    localLogger.debug(stateSyncLog);

                    this.setPlayState(playbackState, false);
                }
            }
        }

        VideoPlayerController.postAudioInfoEvent();

        VideoViewFragment fragmentHolder = this.fragmentHolder;
        if (fragmentHolder != null) {
            fragmentHolder.refreshBackgroundPlayback();
        }
    }

    /**
     * Always cancels first. A new hide is posted 3000 ms later only when auto-hide is not
     * suppressed, the state is Playing and the source is Local; in any other case the controls
     * stay up until hidden by hand.
     */
    public final void scheduleHideControls() {
        this.cancelPendingHide();

        if (!this.suppressAutoHide
                && this.playState == PlaybackState.Playing
                && this.playSource == PlayerError.Local) {

            logger.debug("startPendingToHideControls");
            Handler handler = this.handler;
            HideControlsTask controlsRunnable = this.hideControlsRunnable;
            handler.removeCallbacks(controlsRunnable);

            handler.postDelayed(controlsRunnable, 3000L);
        }
    }

    /**
     * Moves every bottom bar, the cover's position and seek text, the field and any open bookmark
     * sheet to the new position. When updateCover is false, it also runs the A-B loop check.
     */
    public final void setCurrentPosition(long currentPositionMs, boolean updateCover) {
        CurrentPositionConsumer positionConsumer = new CurrentPositionConsumer(currentPositionMs);
        this.forEachBottomBar(positionConsumer);
        VideoCoverView coverView = this.coverView;
        coverView.mCurrentPosition = currentPositionMs;

        coverView.updateSeekText(updateCover);

        this.currentPosition = currentPositionMs;

        if (this.bookmarkSheet != null) {
            this.bookmarkSheet.setCurrentPosition(currentPositionMs);
        }

        VideoPlayerController playerController = this.getPlayerController();
        // The window is 100 ms in every 5000: position 10050 gives remainder 50 and refreshes,
        // 10200 does not. The refresh rate therefore depends on how often positions arrive; a
        // window can be missed or hit twice.
        if (playerController != null && playerController.inBackground
                && currentPositionMs % 5000L < 100L) {
            // Refresh the notification roughly every five seconds of playback.
            this.updateBackgroundAudioService();
        }

        if (!updateCover) {
            this.lastSeekTime = 0L;
        }
        // Jumps back only when both points are set, A is less than B and the position has reached
        // B. Example: A=10000, B=20000, position 20040 seeks to 10000. The seek is reported as a
        // full start, tuning and stop sequence so the player handles it like a user drag.
        if (!updateCover) {
            long pointA = this.abLoopStart;

            boolean loopSet = pointA >= 0L;
            if (loopSet) {
                long pointB = this.abLoopEnd;

                boolean loopValid = pointB >= 0L;
                if (loopValid) {
                    boolean pointAValid = pointA < pointB;
                    if (pointAValid) {
                        boolean reachedPointB = currentPositionMs >= pointB;
                        if (reachedPointB) {
                            String loopLog = "AB loop: reached point B (" + currentPositionMs
                                    + "ms), jumping to point A (" + this.abLoopStart + "ms)";
                            logger.debug(loopLog);

                            PlayerUiCallback callback = this.callback;
                            if (callback != null) {
                                callback.onProgressTuneStart(this.abLoopStart);
                                this.callback.onProgressTuning(this.abLoopStart);
                                this.callback.onProgressTuneStop(this.abLoopStart);
                            }

                            coverView.hideSeekText();
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the duration on every bottom bar, the cover and the field; in background play it also
     * posts an audio info event and refreshes the notification.
     */
    public final void setDuration(long totalDurationMs) {

        BottomBarDurationConsumer durationConsumer = new BottomBarDurationConsumer(totalDurationMs);
        this.forEachBottomBar(durationConsumer);

        VideoCoverView localCoverView = this.coverView;
        localCoverView.setDuration(totalDurationMs);

        this.totalDuration = totalDurationMs;

        VideoPlayerController playerController = this.getPlayerController();
        if (playerController != null && playerController.inBackground) {

            VideoPlayerController.postAudioInfoEvent();

            this.updateBackgroundAudioService();
        }
    }

    /**
     * currentIndex is zero-based and shown one-based: index 2 of 10 is written as "3/10" on both
     * playlist buttons. A visible playlist popup gets the same page numbers. In background play, a
     * notification task is posted on the main thread 300 ms later.
     */
    public final void setVideoIndex(int currentIndex, int totalCount) {

        this.forEachBottomBar(new BottomBarButtonStateUpdater());

        int cv = currentIndex + 1;
        String indexText = cv + "/" + totalCount;

        View playlistButtonView = this.playlistButtonView;
        if (playlistButtonView != null) {
            TextView tvPlaylist = (TextView) playlistButtonView.findViewById(R.id.tv_playlist);
            if (tvPlaylist != null) {
                tvPlaylist.setText(indexText);
            }
        }

        if (this.controllerLayout != null) {
            PlayerTopBarHelper topBar = this.controllerLayout.remoteViews;
            if (topBar != null) {
                View remotePlaylistButton = topBar.playlistButton;
                if (remotePlaylistButton != null) {
                    TextView remotePlaylistText = (TextView) remotePlaylistButton.findViewById(R.id.tv_playlist);
                    if (remotePlaylistText != null) {
                        remotePlaylistText.setText(indexText);
                    }
                }
            }
        }

        View playlistView = this.playlistView;
        if (playlistView != null && playlistView.getVisibility() == View.VISIBLE) {
            ((TextView) this.playlistView.findViewById(R.id.playlist_curr_page)).setText(String.valueOf(cv));
            ((TextView) this.playlistView.findViewById(R.id.playlist_total_page)).setText(String.valueOf(totalCount));
            this.playlistView.setCurrentIndex(currentIndex);
        }

        VideoPlayerController playerController = this.getPlayerController();
        if (playerController != null && playerController.inBackground) {

            String indexLog = "setVideoIndex: Background playback enabled, updating notification - currentIndex="
                    + currentIndex + ", total=" + totalCount;
            logger.debug(indexLog);

            MainThreadPoster.postDelayed(new com.applovin.adview.a_2(this, 4), 300L);
        }

    }

    /**
     * Returns at once while a bookmark sheet is showing. If the controls are already visible, the
     * pending hide is cancelled and not posted again here, and the loop view is shown when both
     * points are set. Otherwise the controls are marked visible and the source's bars are shown.
     */
    public final void showControllerView() {
        logger.debug("Show controller view");
        if (this.bookmarkSheetShown) {
            return;
        } else {

            VideoPlayerController playerController = this.getPlayerController();
            boolean backgroundEnabled = playerController != null && playerController.inBackground;

            if (this.controlsVisible) {
                logger.debug("Is showing, cancel show");
                this.cancelPendingHide();
                boolean abLoopSet = this.abLoopStart >= 0L && this.abLoopEnd >= 0L;
                if (abLoopSet) {
                    this.showAbLoopView();
                    return;
                }
            } else {
                this.controlsVisible = true;
                if (this.playSource == PlayerError.Remote) {
                    if (this.controllerLayout != null) {
                        PlayerTopBarHelper topBar = this.controllerLayout.remoteViews;
                        if (topBar != null) {
                            // Locked remote controls show only the lock view, so the user can
                            // still unlock.
                            if (!this.isLocked) {
                                TitleBar titlebar = topBar.titleBar;
                                if (titlebar != null) {
                                    titlebar.show();
                                }
                                View bottomBar = topBar.bottomBarView;
                                if (bottomBar != null) {
                                    bottomBar.clearAnimation();
                                    bottomBar.setVisibility(View.VISIBLE);
                                }
                            }

                            View lockView = topBar.lockView;
                            if (lockView != null) {
                                lockView.clearAnimation();
                                lockView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else if (!this.isLocked) {

                    logger.debug("==============> FullScreenVideoWidgetController > show > showing title bar");

                    TitleBar title = this.titleBar;
                    if (title != null) {
                        title.show();
                    }

                    View bottomBar = this.bottomBar;
                    if (bottomBar != null) {
                        bottomBar.clearAnimation();
                        bottomBar.setVisibility(View.VISIBLE);
                    }

                    Context context = this.context;
                    int activityOrientation = AppUtils.getScreenOrientation(context);
                    // 2 is Configuration.ORIENTATION_LANDSCAPE.
                    boolean isLandscape = activityOrientation == 2;

                    float screenWidthDp = AppUtils.getScreenWidthDp(context);

                    // Wide layouts hide the action bar and refresh the bottom bars instead.
                    // Example: a portrait screen 900 dp wide is wide; one 400 dp wide shows the
                    // action bar.
                    boolean isWide = isLandscape || screenWidthDp >= 800.0F;

                    VideoActionBarView actionBarView = this.actionBar;

                    if (actionBarView != null) {
                        if (isWide) {
                            actionBarView.setVisibility(View.GONE);

                            this.updateBottomBarState();
                        } else {
                            actionBarView.setVisibility(View.VISIBLE);

                            ArrayList actions = VideoPlayerUtils.getFilteredToolbarActions(context, this.getCurrentItem());
                            actionBarView.setActionButtons(actions);

                            this.updateActionBar();
                        }
                    }

                    // Audio mode and background play leave the cover's top view hidden.
                    if (!isAudioMode && !backgroundEnabled) {
                        VideoCoverView localCoverView = this.coverView;
                        if (localCoverView != null) {
                            localCoverView.topView.setVisibility(View.VISIBLE);

                            PlayerUiCallback playCallback = this.callback;
                            if (playCallback != null) {
                                int index = playCallback.getCurrentIndex();
                                boolean hasValidIndex = index > 0
                                        && this.callback.getCursor() != null
                                        && this.callback.getCursor().getCount() > index;
                                if (hasValidIndex) {
                                    VideoPlayerUtils.createVideoItem(this.callback.getCursor(), index);
                                }
                            }
                        }
                    }

                    View bottomBarMask = this.bottomBarMask;
                    if (bottomBarMask != null) {
                        bottomBarMask.setVisibility(View.VISIBLE);
                    }

                    View titleBarMask = this.titleBarMask;
                    if (titleBarMask != null) {
                        titleBarMask.setVisibility(View.VISIBLE);
                    }
                }

                // The local lock view is shown even while locked, since it is the only way to
                // unlock.
                if (this.playSource == PlayerError.Local) {
                    View lockView = this.lockView;
                    if (lockView != null && lockView instanceof LockView) {
                        LockView existingLockView = (LockView) lockView;
                        existingLockView.clearAnimation();
                        existingLockView.setVisibility(View.VISIBLE);
                    }
                }

                // Restarts the countdown on every show; for paused or remote playback it only
                // cancels.
                this.scheduleHideControls();
                boolean noLoopSet = this.abLoopStart < 0L || this.abLoopEnd < 0L;
                if (!noLoopSet) {
                    this.showAbLoopView();
                }

                // The navigation bar comes back only when not locked, so a locked player stays
                // immersive.
                if (!this.isLocked) {
                    PlayerUiCallback playCallback = this.callback;
                    if (playCallback != null) {
                        VideoViewFragment.PlayerActions uiCallback = playCallback.owner.callback;
                        if (uiCallback != null) {
                            VideoViewFragment targetFragment = uiCallback.fragment;

                            FragmentActivity activity = targetFragment.getActivity();
                            if (activity != null) {

                                AppUtils.resetNavigationBar(activity.getWindow(), false);
                            }
                        }
                    }
                }

                View subtitleView = this.subtitleView;
                if (subtitleView != null) {
                    // Deferred to a later pass so the subtitle view sees the bars as already
                    // shown.
                    subtitleView.post(new DeferredAction(this, 0));
                }

            }
        }

    }

    /**
     * Finds the loop view lazily in the fragment's root view; without that view it logs and
     * returns. Points are copied when either one is set, which is looser than showControllerView,
     * where both are required. The layout is recomputed on every call for the current orientation.
     */
    public final void showAbLoopView() {
        if (this.abLoopView == null) {
            Fragment fragment = this.fragmentHolder;
            View rootView = fragment.getView();
            if (rootView == null) {
                logger.error("Cannot show ab loop view: fragment view is null", null);
                return;
            }

            // The callback is set only on this first lookup, so it is attached once.
            this.abLoopView = (AbLoopView) fragment.getView().findViewById(R.id.ab_loop_view);

            AbLoopView.Callback callback = new PlayerListener();
            this.abLoopView.setCallback(callback);
        }

        long mA = this.abLoopStart;
        boolean hasLoopPoints = mA >= 0L || this.abLoopEnd >= 0L;

        if (hasLoopPoints) {
            AbLoopView loopView = this.abLoopView;
            long mB = this.abLoopEnd;
            loopView.pointA = mA;
            loopView.pointB = mB;
            loopView.updateLabels();
        }

        this.updateAbLoopViewLayout();

        this.abLoopView.setVisibility(View.VISIBLE);

        this.abLoopView.post(new fb_2(this, 1));
    }

    /**
     * Needs the host fragment attached. If a detection fragment already exists, it is given an
     * empty device list and no new one is made. Otherwise a new one is shown, committed at once,
     * and four result keys are registered with the host's lifecycle; registering a key again
     * replaces its earlier listener.
     */
    public final void showCastDevices() {
        Fragment castDetectFragmentFb = this.fragmentHolder;
        if (!castDetectFragmentFb.isAdded() || castDetectFragmentFb.getContext() == null) {
            return;
        }

        String fragTag = "DetectCastDevicesFragment";
        DetectCastDevicesFragment existingCastDetectFragment =
                (DetectCastDevicesFragment) castDetectFragmentFb.getChildFragmentManager().findFragmentByTag(fragTag);

        if (existingCastDetectFragment != null) {

            existingCastDetectFragment.onDevicesDetected(new ArrayList<>());
            return;

        }

        new DetectCastDevicesFragment().showFragment(castDetectFragmentFb, fragTag);
        // Added at once: detection's first events (an error at once without Wi-Fi) find it by its tag.
        castDetectFragmentFb.getChildFragmentManager().executePendingTransactions();
        castDetectFragmentFb.getChildFragmentManager().setFragmentResultListener("cast_data_selected",
                castDetectFragmentFb, new app.ui.callback.PlaybackCallback(this, 4));
        castDetectFragmentFb.getChildFragmentManager().setFragmentResultListener("detect_cast_cancelled",
                castDetectFragmentFb, new PlayerFragmentCallback(this));
        castDetectFragmentFb.getChildFragmentManager().setFragmentResultListener("re_detect_triggered",
                castDetectFragmentFb, new io.bidmachine.n_2(this, 1));
        castDetectFragmentFb.getChildFragmentManager().setFragmentResultListener("cast_to_browser",
                castDetectFragmentFb, new app.download.ui.DispatchHandler(this, 2));
    }
}
