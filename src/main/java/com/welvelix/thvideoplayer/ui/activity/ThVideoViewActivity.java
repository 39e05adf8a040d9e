/*
 * Full-screen video player activity that hosts exactly one VideoFragment under the tag
 * VIDEO_FRAGMENT and coordinates it with the shared VideoPlayerController kept by
 * AppConfigProvider, which outlives the activity. onCreate either keeps that controller, for a
 * background-play entry, or destroys it and lets a fresh fragment start over. Intent extras are
 * copied into the fragment's arguments. Lifecycle callbacks switch the controller to background
 * mode on destroy and install the floating audio manager on a real finish. The nested fragment
 * forwards its hooks back to the activity, and the activity's helpers always reach the fragment
 * again through a tag lookup.
 */
package com.welvelix.thvideoplayer.ui.activity;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.c0_2;

import com.ironsource.gk_2;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.business.videoplayer.VideoBackgroundPlayService;
import com.welvelix.thvideoplayer.model.UriData;
import com.welvelix.thvideoplayer.ui.view.PlayerTopBarHelper;

import app.player.settings.AppConfigProvider;
import app.player.settings.VideoPlayerController;

import app.download.ui.AdLoadListener;

import app.log.Logger2;

import app.playlist.MediaList;

import java.util.ArrayList;
import java.util.List;

import app.videoplayer.BackgroundAudioFloatingManager;
import app.videoplayer.FullScreenVideoController;
import app.videoplayer.VideoPlayManager;

import model.PlaybackArgs;

import wdownloader.webpage.picture.saver.video.downloader.R;

import app.cast.VideoViewFragment;
import app.player.ui.FloatingWindowView;
import app.player.ui.RemotePlaybackPanel;

import cast2.ThinkCastController;
import videoplayer.api.Player;
import app.mvp.Presenter;
import org.greenrobot.eventbus.EventBus;
import app.util.AppUtils;

/**
 * Generic over the presenter so subclasses can supply their own; the non-final hooks
 * (onCastProgress, onVideoSizeChanged, getMenuItems, createControllerView, restoreFragmentState,
 * requestStateSync) are the points a subclass can override.
 */
public class ThVideoViewActivity<P extends Presenter> extends ThemedBaseActivity<P> {
    public static final Logger2 LOG = new Logger2("ThVideoViewActivity");
    /**
     * Set in onCreate when the controller being replaced was in background mode, recording that
     * the background playback UI is wanted once initialization finishes.
     */
    public boolean switchToBackgroundUi;
    /**
     * Makes the finishing branch of onPause run at most once per activity instance, even if
     * onPause is called again while finishing.
     */
    public boolean finishHandled;

    /**
     * Every override resolves the host with getActivity and quietly does nothing, or returns null,
     * when the fragment is detached and getActivity returns null.
     */
    public static class VideoFragment extends VideoViewFragment<Presenter> {
        /**
         * Exposes the base loadVideoFromArguments because the override below redirects to the
         * activity. activity.restoreFragmentState calls back in here, so the round trip ends in
         * the base implementation instead of recursing.
         */
        public final void superRestoreState(@NonNull PlaybackArgs session) {
            super.loadVideoFromArguments(session);
        }

        @Override
        public final FloatingWindowView createFloatingView(Context context) {
            // The cast assumes the fragment is only ever hosted by a ThVideoViewActivity; any
            // other host throws ClassCastException.
            ThVideoViewActivity<Presenter> activity = (ThVideoViewActivity) getActivity();
            if (activity == null) {
                return null;
            }
            return activity.createControllerView(context);
        }

        @Override
        public final List<TitleBar.TitleButton> getExtraTitleBarItems() {
            ThVideoViewActivity<Presenter> activity = (ThVideoViewActivity) getActivity();
            if (activity == null) {
                return null;
            }
            List<? extends TitleBar.TitleButton> items = activity.getMenuItems();
            // Copying widens the wildcard List<? extends TitleButton> into a List<TitleButton>; a
            // null result from the activity is passed through as null.
            return items == null ? null : new ArrayList<>(items);
        }

        @Override
        public final void loadVideoFromArguments(@NonNull PlaybackArgs session) {
            ThVideoViewActivity<Presenter> activity = (ThVideoViewActivity) getActivity();
            if (activity == null) {
                return;
            }
            // Routing through the activity lets a subclass intercept the load; the default
            // restoreFragmentState finds this fragment by tag and calls superRestoreState.
            activity.restoreFragmentState(session);
        }

        @Override
        public final void onVideoSizeChanged(int width, int height) {
            ThVideoViewActivity<Presenter> activity = (ThVideoViewActivity) getActivity();
            if (activity == null) {
                return;
            }
            activity.onVideoSizeChanged(width, height);
        }

        @Override
        public final void onPlaybackHookD() {
            FragmentActivity activity = (ThVideoViewActivity) getActivity();
            if (activity == null) {
                return;
            }
            VideoFragment videoFragment = (VideoFragment) activity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        }

        @Override
        public final void onPlaybackHookE() {
            FragmentActivity activity = (ThVideoViewActivity) getActivity();
            if (activity == null) {
                return;
            }
            VideoFragment videoFragment = (VideoFragment) activity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        }

        public final void onPlaybackStopped() {
            FragmentActivity activity = (ThVideoViewActivity) getActivity();
            if (activity == null) {
                return;
            }
            VideoFragment videoFragment = (VideoFragment) activity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        }

        @Override
        public final void saveVideoCapture(Bitmap capture) {
            FragmentActivity activity = (ThVideoViewActivity) getActivity();
            if (activity != null) {
                // The capture goes to the fragment found by tag rather than to this instance; if
                // the fragment is detached or the tag is missing, the capture is dropped.
                VideoFragment videoFragment = (VideoFragment) activity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
                if (videoFragment != null) {
                    videoFragment.superOnVideoCaptured(capture);
                }
            }
        }

        /**
         * super.saveVideoCapture can only be invoked on the current instance, so this private
         * bridge lets the tag-found fragment run the base behaviour.
         */
        private void superOnVideoCaptured(Bitmap capture) {
            super.saveVideoCapture(capture);
        }

        @Override
        public final void onPlaybackIndexHook(int position) {
            ThVideoViewActivity<Presenter> activity = (ThVideoViewActivity) getActivity();
            if (activity == null) {
                return;
            }
            // Hands the position to the activity's overridable onCastProgress hook.
            activity.onCastProgress(position);
        }
    }

    public final int getDefaultState() {
        return 0;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge layout: content draws under the system bars, and light status bars are
        // turned off so the bar icons stay visible over the video.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        AppUtils.resetNavigationBar(getWindow(), false);
        Window window = getWindow();
        View decorView = window.getDecorView();
        new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(false);
        // A fixed color fills the window background before the layout is set, so nothing else
        // shows through behind the player.
        getWindow().setBackgroundDrawable(new ColorDrawable(-16777216));
        setContentView(R.layout.th_activity_video_view);
        // Only a fresh launch adds a fragment. On recreation the FragmentManager restores the
        // tagged fragment itself, and adding another would leave two under VIDEO_FRAGMENT.
        if (savedInstanceState == null) {
            boolean openAsBackground = getIntent().getBooleanExtra("open_as_background", false);
            // Controller left behind by an earlier player session; it can still be playing audio
            // in background mode.
            VideoPlayerController existingController = AppConfigProvider.getInstance().controller;
            if (openAsBackground) {
                // Reuse case: the running background controller is left untouched. Only a new
                // fragment is added and system bars are reset, and destroyOldController is never
                // called on this path.
                if (existingController != null && existingController.inBackground) {
                    LOG.debug("onCreate: PlayerBar/Notification entry, single video fragment with background UI");
                    Fragment videoFragment = new VideoFragment();
                    videoFragment.setArguments(buildFragmentArguments());
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.getClass();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // VIDEO_FRAGMENT is the tag every lookup in this class depends on; changing it
                    // here breaks all of them.
                    transaction.add(R.id.fragment_container, videoFragment, "VIDEO_FRAGMENT");
                    transaction.commit();
                    AppUtils.setWindowSystemBarDefaults(this);
                    return;
                }
                LOG.debug("onCreate: PlayerBar/Notification entry, but Controller is null or background not enabled, destroying old and normal init");
                // A background entry without a usable background controller falls back to a normal
                // start. destroyOldController is a no-op when the controller is null, and the
                // system-bar reset from the reuse path is skipped.
                destroyOldController(existingController, "PlayerBar/Notification entry but Controller invalid");
                Fragment videoFragment = new VideoFragment();
                videoFragment.setArguments(buildFragmentArguments());
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.getClass();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fragment_container, videoFragment, "VIDEO_FRAGMENT");
                transaction.commit();
                return;
            }
            boolean wasBackgroundPlayEnabled = false;
            if (existingController != null) {
                // Read before destroyOldController, because that method clears inBackground;
                // reading it afterwards would always give false.
                wasBackgroundPlayEnabled = existingController.inBackground;
                LOG.debug("onCreate: Other entry with existing Controller, wasBackgroundPlayEnabled=" + wasBackgroundPlayEnabled);
                // Any non-background entry replaces the controller, for example when a new video
                // or playlist is opened.
                destroyOldController(existingController, "Other entry (new video/playlist)");
            }
            if (wasBackgroundPlayEnabled) {
                LOG.debug("onCreate: Previous state was background play, will switch to background playback UI after init");
                this.switchToBackgroundUi = true;
            }
            LOG.debug("onCreate: Other entry, normal init with new Controller");
            Fragment videoFragment = new VideoFragment();
            videoFragment.setArguments(buildFragmentArguments());
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.getClass();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container, videoFragment, "VIDEO_FRAGMENT");
            transaction.commit();
            return;
        }
        VideoPlayerController controller = AppConfigProvider.getInstance().controller;
        // Recreation path: when the shared controller is still in background mode, it is put back
        // in that state and the restored fragment shows the background UI. The instanceof check
        // also covers a missing fragment.
        if (controller != null && controller.inBackground) {
            LOG.debug("restoreBackgroundPlaybackUiState: Controller exists and background enabled, restoring UI");
            controller.applyBackgroundState(true);
            Fragment videoFragment = getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
            if (videoFragment instanceof VideoViewFragment) {
                ((VideoViewFragment) videoFragment).showBackgroundPlaybackUi();
                AppUtils.setWindowSystemBarDefaults(this);
            }
        }
    }

    @NonNull
    public final Bundle buildFragmentArguments() {
        Intent intent = getIntent();
        ArrayList<UriData> urlDataList = intent.getParcelableArrayListExtra("url_data_list");
        UriData urlData = (UriData) intent.getParcelableExtra("url_data");
        boolean secure = intent.getBooleanExtra("secure", false);
        boolean skipSlideTipShow = intent.getBooleanExtra("skip_slide_tip_show", false);
        boolean hidePlaylist = intent.getBooleanExtra("hide_playlist", false);
        int currentIndex = intent.getIntExtra("current_index", -1);
        long currentId = intent.getLongExtra("current_id", -1L);
        boolean showControllerWhenOpen = intent.getBooleanExtra("show_controller_when_open", false);
        boolean showCastDetectionWhenOpen = intent.getBooleanExtra("show_cast_detection_when_open", false);
        boolean openAsBackground = intent.getBooleanExtra("open_as_background", false);
        Bundle extras = intent.getExtras();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("argument_key_uri_data_list", urlDataList);
        bundle.putParcelable("argument_key_uri_data", urlData);
        bundle.putBoolean("argument_key_is_secure", secure);
        bundle.putBoolean("argument_use_exo_player", true);
        bundle.putBoolean("argument_key_skip_guide", skipSlideTipShow);
        bundle.putBoolean("argument_key_hide_playlist", hidePlaylist);
        bundle.putBoolean("argument_show_controller_when_open", showControllerWhenOpen);
        bundle.putBoolean("argument_show_cast_detection_when_open", showCastDetectionWhenOpen);
        bundle.putBoolean("argument_open_as_background", openAsBackground);
        bundle.putInt("argument_key_initial_video_index", currentIndex);
        bundle.putLong("argument_key_current_id", currentId);
        bundle.putBundle("argument_intent_extras_bundle", extras);
        return bundle;
    }

    /**
     * Tears down a controller in a fixed order: stop background playback, release the player,
     * destroy it, then remove it from AppConfigProvider. reason must be non-null, because concat
     * is called on it.
     */
    public final void destroyOldController(@Nullable VideoPlayerController controller, String reason) {
        if (controller == null) {
            LOG.debug("destroyOldControllerAndService: Controller is null, nothing to destroy, reason=".concat(reason));
            return;
        }
        LOG.debug("destroyOldControllerAndService: reason=".concat(reason));
        try {
            // Background teardown comes first: the flag is cleared, the background service is
            // stopped and playback is paused before the player is released.
            if (controller.inBackground) {
                LOG.debug("destroyOldControllerAndService: Stopping background playback");
                controller.inBackground = false;
                Context context = getApplicationContext();
                if (context != null) {
                    context.stopService(new Intent(context, VideoBackgroundPlayService.class));
                    LOG.debug("destroyOldControllerAndService: Background service stopped");
                }
                controller.pausePlayback(true, false);
            }
            LOG.debug("destroyOldControllerAndService: Releasing controller");
            controller.releaseCurrentPlayer();
            LOG.debug("destroyOldControllerAndService: Destroying controller");
            controller.destroy();
            // takeController hands back what the holder held. Only when that is this same instance
            // is success logged; a different or missing instance is reported as a warning.
            VideoPlayerController existingController = AppConfigProvider.getInstance().takeController();
            if (existingController != null && existingController == controller) {
                LOG.debug("destroyOldControllerAndService: Controller removed from Holder");
                return;
            }
            LOG.warnWithException("destroyOldControllerAndService: Controller not found in Holder or mismatch", null);
        } catch (Exception e) {
            LOG.error("destroyOldControllerAndService: Error destroying controller", e);
            try {
                AppConfigProvider.getInstance().takeController();
            } catch (Exception e2) {
                LOG.error("destroyOldControllerAndService: Error removing controller from Holder", e2);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The controller is read from the holder, so it is still present here unless
        // destroyOldController removed it.
        VideoPlayerController mController = AppConfigProvider.getInstance().controller;
        if (mController != null) {
            // Done before super.onDestroy, which destroys the fragment, so the player is already
            // in background (audio-only) mode when the fragment's own teardown runs.
            if (mController.inBackground) {
                LOG.debug("onDestroy: Background play enabled, setting LocalPlayer to background (audio-only) before fragment destruction");
                mController.applyBackgroundState(true);
            }
            // Empties both callback lists. The controller outlives this activity, and this stops
            // it from calling listeners registered during the activity's life.
            mController.lifecycleCallbacks.clear();
            mController.uiCallbacks.clear();
            VideoPlayerController.LOG.debug("unregisterAllCallback:removed from Controller");
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Acts only on a real finish, not on a rotation or other configuration change, and only
        // once thanks to finishHandled.
        if (!this.finishHandled && isFinishing() && !isChangingConfigurations()) {
            if (isFinishing() && !isChangingConfigurations()) {
                Context context = getApplicationContext();
                VideoPlayerController mController = AppConfigProvider.getInstance().controller;
                // Only continuing background audio needs the floating manager; otherwise the flag
                // is simply set and nothing else happens.
                if (mController != null && mController.inBackground) {
                    BackgroundAudioFloatingManager manager = BackgroundAudioFloatingManager.instance;
                    // Installation is guarded by the manager's lock and its enabled flag, so the
                    // Application lifecycle callbacks and the EventBus subscriber are registered
                    // at most once, however many activities finish.
                    synchronized (manager) {
                        Context appContext = context.getApplicationContext();
                        if (appContext instanceof Application &&
                                !manager.enabled) {
                            ((Application) appContext).registerActivityLifecycleCallbacks(manager.lifecycleCallbacks);
                            if (!EventBus.getDefault().isRegistered(manager)) {
                                EventBus.getDefault().register(manager);
                            }
                            manager.enabled = true;
                            BackgroundAudioFloatingManager.logger.debug("install: registered lifecycle + EventBus");
                        }
                    }
                    // Posted after installation so the newly registered manager can receive the
                    // current audio info.
                    VideoPlayerController.postAudioInfoEvent();
                }
            }
            // Set whether or not the manager was installed, so later onPause calls during the same
            // finish skip this block.
            this.finishHandled = true;
        }
        super.onPause();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent matters because buildFragmentArguments and later getIntent
        // calls read the newest extras.
        setIntent(intent);
        if (intent == null || !intent.getBooleanExtra("open_as_background", false)) {
            return;
        }
        VideoPlayerController mController = AppConfigProvider.getInstance().controller;
        // Only a background entry that finds a background controller changes the UI; every other
        // new intent just replaces the stored intent.
        if (mController != null && mController.inBackground) {
            Fragment videoFragment = getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
            if (videoFragment instanceof VideoViewFragment) {
                ((VideoViewFragment) videoFragment).showBackgroundPlaybackUi();
                AppUtils.setWindowSystemBarDefaults(this);
            }
        }
    }

    /**
     * Hook reached from VideoFragment.onPlaybackIndexHook with the playback position.
     */
    public void onCastProgress(int position) {
        VideoFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
    }

    /**
     * Hook reached from VideoFragment.onVideoSizeChanged with the new dimensions.
     */
    public void onVideoSizeChanged(int width, int height) {
        VideoFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
    }

    /**
     * Returns null when no fragment is attached, otherwise an empty list; VideoFragment copies the
     * result into its title-bar items.
     */
    public List<? extends TitleBar.TitleButton> getMenuItems() {
        VideoFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        if (videoFragment == null) {
            return null;
        }
        return new ArrayList<>();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        VideoViewFragment fragment = (VideoViewFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        if (fragment == null) {
            return super.onKeyDown(keyCode, event);
        }
        FullScreenVideoController widgets = fragment.widgets;
        // Volume keys are taken over only in audio mode. Other keys, other modes and a missing
        // fragment all fall through to the default handling.
        if (widgets != null && widgets.isAudioMode) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                // When isThrottlePassed is false the press is still consumed (true is returned),
                // so the system volume never changes in audio mode.
                if (fragment.videoPlayManager != null && fragment.videoPlayManager.isThrottlePassed()) {
                    VideoPlayManager.LOG.debug("==============> FullScreenVideoPlayManagerImpl > onVolumeUpKeyPressed > up start");
                    ThinkCastController instance = ThinkCastController.getInstance();
                    AdLoadListener volumeUpListener = new AdLoadListener(instance);
                    Player player = instance.activeDevice;
                    // Without an active cast device, an error is logged and the key is still
                    // consumed.
                    if (player == null) {
                        ThinkCastController.LOG.error("==============> ThinkCastController > getVolumePercentage > Call setPlayingCastDevice first!", null);
                        return true;
                    }
                    // The cast device's requestSpeed is invoked with a listener built around the
                    // ThinkCastController.
                    player.requestSpeed(volumeUpListener);
                    return true;
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                if (fragment.videoPlayManager != null && fragment.videoPlayManager.isThrottlePassed()) {
                    VideoPlayManager.LOG.debug("==============> FullScreenVideoPlayManagerImpl > onVolumeDownKeyPressed > down start");
                    ThinkCastController instance2 = ThinkCastController.getInstance();
                    gk_2 volumeDownListener = new gk_2(instance2);
                    Player player2 = instance2.activeDevice;
                    if (player2 == null) {
                        ThinkCastController.LOG.error("==============> ThinkCastController > getVolumePercentage > Call setPlayingCastDevice first!", null);
                        return true;
                    }
                    // Mirrors the volume-up branch, with a gk_2 listener in place of the
                    // AdLoadListener.
                    player2.requestSpeed(volumeDownListener);
                    return true;
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        View decorView = findViewById(R.id.fragment_container);
        if (decorView != null) {
            // post queues the runnable on the container's UI thread, so it runs after onPostCreate
            // returns rather than during it.
            decorView.post(new c0_2(decorView, 4));
        }
    }

    /**
     * Builds a new floating view only while the video fragment is attached; otherwise returns
     * null.
     */
    public FloatingWindowView createControllerView(Context context) {
        if (((VideoFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT")) == null) {
            return null;
        }
        return new FloatingWindowView(context);
    }

    public void restoreFragmentState(@NonNull PlaybackArgs session) {
        VideoFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        if (videoFragment == null) {
            return;
        }
        videoFragment.superRestoreState(session);
    }

    public final MediaList getPlaylist() {
        MediaList mediaList = null;
        // Walks fragment, then videoPlayManager, then controller, then videoAdapter, returning
        // null at the first missing link.
        VideoFragment fragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        if (fragment == null) {
            return null;
        }
        VideoPlayManager playManager = fragment.videoPlayManager;
        if (playManager != null) {
            VideoPlayerController controller = playManager.controller;
            if (controller != null) {
                mediaList = controller.videoAdapter;
            }
        }
        return mediaList;
    }

    public final int getCurrentVideoIndex() {
        VideoFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        if (videoFragment == null) {
            // -1 when no fragment is attached, the same value buildFragmentArguments uses when
            // current_index is absent.
            return -1;
        }
        return videoFragment.getCurrentIndex();
    }

    public final TitleBar getTitleBarView() {
        VideoFragment fragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        if (fragment == null) {
            return null;
        }
        FullScreenVideoController widgets = fragment.widgets;
        if (widgets != null) {
            RemotePlaybackPanel remotePlaybackPanel = widgets.controllerLayout;
            // getVisibility() == 0 is View.VISIBLE. For example, with the remote panel visible and
            // its top bar present, that top bar's title is returned. If the panel is hidden or has
            // no top bar, the widgets' own titleBar is used, and with no widgets at all the
            // fragment's titleBar is used.
            if (remotePlaybackPanel != null && remotePlaybackPanel.remoteView.getVisibility() == 0) {
                RemotePlaybackPanel remotePlaybackPanel2 = widgets.controllerLayout;
                TitleBar playerTopBarTitle = null;
                if (remotePlaybackPanel2 != null) {
                    PlayerTopBarHelper topBar = remotePlaybackPanel2.remoteViews;
                    if (topBar != null) {
                        playerTopBarTitle = topBar.titleBar;
                    }
                }
                if (playerTopBarTitle != null) {
                    return playerTopBarTitle;
                }
            }
            return widgets.titleBar;
        }
        return fragment.titleBar;
    }

    public final void dispatchUiRefresh() {
        VideoFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        if (videoFragment == null) {
            return;
        }
        // Delegates to the fragment's pauseIfPlayingLocal; does nothing if no fragment is
        // attached.
        videoFragment.pauseIfPlayingLocal();
    }

    public final void resumeBackgroundUi() {
        VideoFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        if (videoFragment == null) {
            return;
        }
        // Delegates to the fragment's resumeFromPause; does nothing if no fragment is attached.
        videoFragment.resumeFromPause();
    }

    public void requestStateSync() {
        syncVideoFragmentState();
    }

    public final void syncVideoFragmentState() {
        VideoFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        if (videoFragment == null) {
            return;
        }
        // Rebuilds PlaybackArgs from the extras the fragment already holds and its current index,
        // then reloads. loadVideoFromArguments is overridden, so the call goes through
        // restoreFragmentState and superRestoreState before reaching the base loader.
        PlaybackArgs session = new PlaybackArgs();
        session.intentExtras = videoFragment.intentExtrasBundle;
        session.extraBundle = videoFragment.extraBundle;
        session.index = videoFragment.getCurrentIndex();
        videoFragment.getCurrentId();
        videoFragment.loadVideoFromArguments(session);
    }

    @Override
    public final void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
        // With the background playback UI showing, back finishes the activity directly instead of
        // taking the default back handling. The finish then reaches onPause's finishing branch,
        // which installs the floating audio manager if the controller is in background mode.
        if (fragment instanceof VideoViewFragment && ((VideoViewFragment) fragment).backgroundPlaybackUiVisible) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
