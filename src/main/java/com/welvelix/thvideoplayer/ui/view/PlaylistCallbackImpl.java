/*
 * Receives events from PlaylistPopupView and passes them on to the player through the
 * PlaylistAction and to PlayerTopBarHelper's popup reference. Selecting an item hides the popup at
 * once and runs the selection later. Changing the repeat mode records an analytics event, toggles
 * the mode, then shows the mode the controller ended up with in the popup.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.os.Handler;

import app.adapters.EventTracker;

import app.videoplayer.PlaylistAction;
import app.videoplayer.PlayerUiCallback;

import app.player.model.RepeatMode;

import app.player.settings.VideoPlayerController;

import app.player.ui.DeferredCallbackRunnable;

import analytics.AnalyticsTracker;

/**
 * 播放列表回调实现类
 * <p>
 * 职责：处理 PlaylistPopupView 的所有回调事件
 * - 列表关闭
 * - 视频切换
 * - 播放模式切换
 */
public final class PlaylistCallbackImpl implements PlaylistPopupView.PlaylistCallback {

    public final PlayerTopBarHelper playerTopBarHelper;
    /**
     * Must also be a PlayerUiCallback, because onRepeatModeChanged casts it.
     */
    public final PlaylistAction playlistAction;

    public PlaylistCallbackImpl(PlayerTopBarHelper helper, PlaylistAction listener) {
        this.playerTopBarHelper = helper;
        this.playlistAction = listener;
    }

    /**
     * Clearing the helper's reference makes the later popup updates in this class skip a popup
     * that is already dismissed.
     */
    @Override
    public void onPlaylistDismissed() {
        playerTopBarHelper.playlistPopup = null;
    }

    /**
     * The no-argument Handler posts to the calling thread's looper. The popup starts hiding now,
     * and the chosen index reaches playlistAction 500 ms later.
     */
    @Override
    public void onItemSelected(int index) {
        // 延迟执行
        new Handler().postDelayed(
                new DeferredCallbackRunnable(playlistAction, index),
                500
        );
        PlaylistPopupView playlistPopup = playerTopBarHelper.playlistPopup;
        if (playlistPopup != null) {
            playlistPopup.hidePlaylist();
        }
    }

    /**
     * A null action ends the call before anything is tracked or toggled.
     */
    @Override
    public void onRepeatModeChanged() {
        PlaylistAction playListener = this.playlistAction;
        if (playListener == null) return;

        String categoryVideo = "source";
        EventTracker.trackEvent(
                categoryVideo,
                "playlist",
                AnalyticsTracker.getInstance(),
                "click_play_order"
        );

        // The mode is toggled on the player first, then read back from the controller, so the
        // popup shows the real resulting mode rather than guessing the next one.
        PlayerUiCallback uiCallback = (PlayerUiCallback) playListener;
        uiCallback.toggleRepeatMode();
        PlaylistPopupView playlistPopup = playerTopBarHelper.playlistPopup;
        if (playlistPopup != null) {
            // If the controller is null, the popup falls back to showing RepeatList.
            VideoPlayerController playerController = uiCallback.owner.controller;
            playlistPopup.setVideoPlayRepeatMode(
                    playerController != null ? playerController.repeatMode : RepeatMode.RepeatList
            );
            playlistPopup.updateModeIcon();
        }
    }

}
