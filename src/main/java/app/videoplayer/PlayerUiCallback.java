/*
 * Handles the full-screen player's playlist, seek, speed, repeat-mode and floating-window actions
 * by reading and changing the owning VideoPlayManager's controller and its widgetController, which
 * is cast to FullScreenVideoController. Controller reads are null-checked, with index 0 and a null
 * list as the fallbacks; the widget casts are not checked. The three progress-tune methods split
 * one seek: start prepares the player and marks the controller as buffering, tuning moves the
 * position (clamped to an A-B loop when one is set), and stop hands the final position to the
 * player. A repeat-mode change goes to the controller, the bottom bars, the action bar, the
 * playlist popup and the hosting page's actions.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.provider.Settings;

import app.adapters.EventTracker;
import app.cast.OverlayPermissionClickListener;
import app.cast.VideoViewFragment;
import app.videoplayer.SeekCallback;
import app.player.settings.VideoPlayerController;
import app.playlist.MediaList;
import analytics.AnalyticsTracker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import app.player.model.PlaybackState;
import app.player.model.PlayerError;
import app.player.model.PlaySpeed;
import app.player.model.RepeatMode;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * 播放列表、进度拖动和播放设置的回调实现，委托给 VideoPlayManager
 */
public final class PlayerUiCallback implements PlaylistAction {
    /**
     * The manager that every method here reads its controller, widget, page actions and subtitle
     * state from; it is fixed at construction.
     */
    public final VideoPlayManager owner;

    public PlayerUiCallback(VideoPlayManager owner) {
        this.owner = owner;
    }

    @Override
    public int getCurrentIndex() {
        // Returns 0 rather than a negative value when no controller is attached, so an index of 0
        // alone does not show whether a controller exists.
        VideoPlayerController ctrl = owner.controller;
        return ctrl != null ? ctrl.currentIndex : 0;
    }

    @Override
    public MediaList getCursor() {
        // Null when no controller is attached; callers such as VideoPlayManager.saveAbLoop check
        // for this before using the list.
        VideoPlayerController ctrl = owner.controller;
        return ctrl != null ? ctrl.videoAdapter : null;
    }

    @Override
    public void checkOverlayPermission() {
        VideoViewFragment page = owner.callback.fragment;
        // Without the draw-over-other-apps permission, this call logs a guidance event and ends
        // after showing the dialog; the floating window is shown here only when the permission is
        // already granted.
        if (!Settings.canDrawOverlays(page.requireContext())) {
            String msg = page.requireContext().getResources().getString(R.string.msg_grant_permission);
            AnalyticsTracker.getInstance().trackEvent("float_permission_guidance", null);
            ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(page.requireContext());
            builder.titleStyle = 8;
            builder.message = msg;
            builder.setPositiveButton(com.ironsource.adqualitysdk.sdk.R.string.ok, new OverlayPermissionClickListener(page));
            builder.setNegativeButton(com.ironsource.adqualitysdk.sdk.R.string.cancel, null);
            Dialog dialog = builder.create();
            // The fragment's context must be an Activity, or this cast throws ClassCastException.
            dialog.setOwnerActivity((Activity) page.requireContext());
            dialog.show();
            return;
        }
        page.showFloatingWindow();
    }

    @SuppressLint("ObsoleteSdkInt")
    public void setPlaySpeed(PlaySpeed playSpeed, boolean updateController) {
        // 首先同步到 Controller
        VideoPlayerController ctrl = owner.controller;
        // The speed goes to the controller first, and then to the widget's speed button only when
        // updateController is true; a null speed changes nothing.
        if (ctrl != null && playSpeed != null) {
            ctrl.applyPlaySpeed(playSpeed);
        }

        // 更新 UI 控制器（如果需要）
        if (updateController && playSpeed != null) {
            FullScreenVideoController fsController = (FullScreenVideoController) owner.widgetController;
            fsController.currentSpeed = playSpeed;
            fsController.refreshSpeedButton();
        }
    }

    @Override
    public void selectIndex(int index) {
        // 同步更新 PlayQueue 索引，随机模式下记录在随机列表中的位置
        VideoPlayManager mgr = owner;
        // Unlike the getters above, this reads the controller without a null check, so a
        // controller must be attached before an index is selected.
        PlayQueue playQueue = mgr.controller.playlistController;
        if (playQueue != null) {
            if (playQueue.isRandomMode()) {
                // Example: with a shuffled playlist of [4, 0, 2], selecting adapter item 0 stores
                // position 1.
                playQueue.currentIndex = playQueue.playlist.indexOf(index);
            } else {
                playQueue.currentIndex = index;
            }
        }

        // 委托给VideoPlayManager进行Video切换
        mgr.playVideoAtIndex(index);
    }

    /** The more menu's first action: fit or fill the screen, as the action bar's button does. */
    public void onMenuPrimaryAction() {
        VideoActionBarView actionBar = ((FullScreenVideoController) owner.widgetController).actionBar;
        // The action bar may be absent from the widget; in that case the menu action does nothing.
        if (actionBar != null) {
            VideoActionBarView.toggleFillScreen(actionBar);
        }
    }

    @Override
    public void onProgressTuneStart(long position) {
        VideoPlayManager.LOG.debug("==> onProgressTunedStart, millis:" + position);
        VideoPlayerController media = owner.controller;
        // Nothing happens without both a controller and a current player; otherwise pauseNotified
        // is cleared together with setting the buffering flag.
        if (media != null) {
            VideoPlayerControl player = media.getCurrentPlayer();
            if (player != null) {
                player.prepare();
                media.isBuffering = true;
                media.pauseNotified = false;
                if (media.playerMode == PlayerError.Local) {
                    media.updatePlaybackState(PlaybackState.Pause, false);
                }
            }
        }
    }

    @Override
    public void onProgressTuneStop(long position) {
        VideoPlayManager.LOG.debug("==> onProgressTunedStop, millis: " + position);
        VideoPlayerController media = owner.controller;
        if (media != null) {
            // A fresh object is created for each seek stop and is handed to SeekCallback along
            // with the controller and the position.
            com.google.android.gms.internal.ads.p_2 releaser = new com.google.android.gms.internal.ads.p_2();
            VideoPlayerControl player = media.getCurrentPlayer();
            if (player != null) {
                // With a player, the seek completes through SeekCallback and this method returns
                // here; the buffering flag is cleared directly only when no player is present.
                player.seekTo2(position, new SeekCallback(media, releaser, position));
                return;
            }
            media.isBuffering = false;
            releaser.b(false);
        }
    }

    @Override
    public void onProgressTuning(long position) {
        VideoPlayManager.LOG.debug("onProgressTuning, millis: " + position);
        VideoPlayManager mgr = owner;
        VideoPlayerController ctrl = mgr.controller;
        long effectivePosition = position;
        if (ctrl != null) {
            // 设置了 A-B 循环时把位置限制在循环区间内
            long abStart = ctrl.abLoopStart;
            long abEnd = ctrl.abLoopEnd;
            // The clamp applies only when both ends are non-negative and start is before end.
            // Example: with a loop of 10000–20000 ms, a drag to 25000 seeks to 20000 and a drag to
            // 5000 seeks to 10000.
            if (abStart >= 0 && abEnd >= 0 && abStart < abEnd) {
                if (position < abStart) effectivePosition = abStart;
                else if (position > abEnd) effectivePosition = abEnd;
            }
        }
        if (ctrl != null) {
            ctrl.seekTo(effectivePosition);
        }
        // The widget always gets the clamped value, even without a controller, so the seek bar
        // never shows a point outside the loop.
        FullScreenVideoController fsController = (FullScreenVideoController) mgr.widgetController;
        fsController.setCurrentPosition(effectivePosition, true);
    }

    public void toggleRepeatMode() {
        // 循環選擇：播放清單循環 → 單次循環 → 隨機 → 播放清單循環
        VideoPlayManager mgr = owner;
        VideoPlayerController ctrl = mgr.controller;
        // Without a controller the current mode counts as RepeatList, so the toggle picks
        // RepeatSingle.
        RepeatMode current = (ctrl != null) ? ctrl.repeatMode : RepeatMode.RepeatList;
        RepeatMode newMode;
        if (current == RepeatMode.RepeatList) {
            newMode = RepeatMode.RepeatSingle;
            // Each branch logs the new order under its own label: repeat, shuffle or list.
            EventTracker.trackEvent("result", "repeat", AnalyticsTracker.getInstance(), "click_play_order");
        } else if (current == RepeatMode.RepeatSingle) {
            newMode = RepeatMode.RANDOM;
            EventTracker.trackEvent("result", "shuffle", AnalyticsTracker.getInstance(), "click_play_order");
        } else {
            newMode = RepeatMode.RepeatList;  // 其他模式都回到列表循环
            EventTracker.trackEvent("result", "list", AnalyticsTracker.getInstance(), "click_play_order");
        }
        // 同步到 Controller
        VideoPlayerController target = mgr.controller;
        if (target != null) {
            target.setRepeatMode(newMode);
        }
        // The widget is updated after the controller; the playlist popup is refreshed only after
        // the action bar and the popup have the new mode.
        FullScreenVideoController fsController = (FullScreenVideoController) mgr.widgetController;
        fsController.repeatMode = newMode;
        fsController.forEachBottomBar(new RepeatModeConsumer2(newMode));
        if (fsController.actionBar != null) {
            fsController.actionBar.setVideoPlayRepeatMode(newMode);
        }
        if (fsController.playlistView != null) {
            fsController.playlistView.setVideoPlayRepeatMode(newMode);
        }
        fsController.refreshPlaylistView();
        // Bottom-bar button states are refreshed only after the new mode has been set on every
        // bottom bar above.
        fsController.forEachBottomBar(new BottomBarButtonStateUpdater());
        VideoViewFragment.PlayerActions actions = mgr.callback;
        // The hosting page is told last, and only when a page is attached.
        if (actions != null) {
            actions.setRepeatMode(newMode);
        }
    }
}
