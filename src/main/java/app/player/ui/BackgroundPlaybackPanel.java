package app.player.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.ThreadMode;

import app.cast.VideoViewFragment;
import app.log.Logger2;
import app.player.settings.VideoPlayerController;
import app.util.LogFormatter;
import app.videoplayer.BackgroundAudioInfoEvent;
import app.videoplayer.BackgroundAudioManager;
import app.videoplayer.VideoBottomBar;
import org.greenrobot.eventbus.Subscribe;

/**
 * 백그라운드 재생 패널(BackgroundPlaybackPanel) 이다.
 *
 * - BackgroundAudioManager를 초기화/관리합니다.
 * - 화면을 세로 방향으로 고정하는 setPortraitOrientation() 과 복구 로직인 restoreOrientation() 을 가집니다.
 */
public final class BackgroundPlaybackPanel {

    public static final Logger2 LOG = new Logger2("BackgroundPlaybackPanel");

    public final VideoViewFragment<?> host;
    public final ViewGroup container;
    public final VideoViewFragment fragment;

    @Nullable
    public View panelView;
    @Nullable
    public VideoBottomBar playerController;

    @Nullable
    public BackgroundAudioManager backgroundManager;
    public videoplayer.BackgroundAudioTitleHelper titleHelper;
    /** 재개 요청 여부 */
    public boolean resumeRequested;

    public int savedOrientation;
    public boolean orientationLocked;
    /** The panel layout has been inflated into the container (reset when the view is destroyed). */
    public boolean inflated;
    /** The panel is on screen. */
    public boolean visible;

    public BackgroundPlaybackPanel(VideoViewFragment<?> host, ViewGroup container) {
        this.host = host;
        this.container = container;
        fragment = host;
    }

    /**
     * Builds a new manager each call. It is kept only once its controller exists and reports
     * inBackground; otherwise it is cleared so that resumeIfReady() can try again later.
     */
    public final boolean initManager() {
        Context ctx = host.getContext();
        if (ctx == null) {
            LOG.error("initManager: context is null", null);
            return false;
        }
        backgroundManager = new BackgroundAudioManager(ctx);
        VideoPlayerController controller = backgroundManager.controller;
        if (controller == null || !controller.inBackground) {
            LOG.debug("initManager: Controller not ready yet, will retry");
            backgroundManager = null;
            return false;
        }
        // Links both ways: the manager gets the bottom bar as its widgets, and the bar gets the
        // manager as its session. This is skipped if no bar has been set yet.
        VideoBottomBar pc = playerController;
        if (pc != null) {
            backgroundManager.widgets = pc;
            pc.session = backgroundManager;
            pc.updateFavoriteButton();
        }
        LOG.debug("initManager: Manager initialized");
        return true;
    }

    /**
     * Binds the inflated panel: its bottom bar is built on the panel view, then the manager is set
     * up as soon as the controller plays in background.
     */
    public final void initViews() {
        if (panelView == null) {
            LOG.error("initViews: panel view is null", null);
            return;
        }
        playerController = new VideoBottomBar(panelView, fragment);
        resumeRequested = true;
        resumeIfReady();
    }

    /** Brings the panel's widgets up to the controller's current state. */
    public final void refresh() {
        BackgroundAudioManager mgr = backgroundManager;
        if (mgr != null) {
            mgr.syncCurrentVideoState();
        }
    }

    /** 저장된 화면 방향으로 복원 */
    public final void restoreOrientation() {
        Activity activity = host.getActivity();
        // Restores only when the fragment is attached to an activity and a nonzero orientation was
        // saved.
        if (activity != null && savedOrientation != 0) {
            activity.setRequestedOrientation(savedOrientation);
            LogFormatter.appendAndDebug(new StringBuilder("restoreOrientation: "), savedOrientation, LOG);
        }
    }

    /**
     * Retries only while no manager exists and a resume was requested. The callback is registered
     * and state synced only when a bottom bar is present, so calling this again after success does
     * nothing.
     */
    public final void resumeIfReady() {
        if (backgroundManager == null && resumeRequested && initManager()) {
            if (playerController != null) {
                BackgroundAudioManager mgr = backgroundManager;
                if (mgr != null) {
                    mgr.registerCallback();
                    mgr.syncCurrentVideoState();
                }
            }
        }
    }

    /** 자동 로테이션과 무관하게 화면을 세로 방향으로 고정 */
    public final void setPortraitOrientation() {
        Activity activity = host.getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            LOG.debug("setPortraitOrientation: PORTRAIT");
        }
    }

    /**
     * Delivered on the main thread. It does nothing until initManager() has succeeded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackgroundAudioPlayInfoUpdate(BackgroundAudioInfoEvent event) {
        BackgroundAudioManager mgr = backgroundManager;
        if (mgr != null) {
            mgr.syncCurrentVideoState();
        }
    }
}
