/*
 * Builds the player's title bar items and keeps references to the surrounding player views for the
 * screen that owns a PlayerHolder. setupTitleBar inserts a playlist button and a "more" menu at
 * the front of the title bar's buttons and then sets a flag so that it never inserts them twice.
 * hideWithFade is a standalone helper that fades a view out or hides it at once.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import app.videoplayer.FullScreenVideoController;
import app.videoplayer.PlayerUiCallback;
import app.videoplayer.PlayerHolder;

import wdownloader.webpage.picture.saver.video.downloader.R;

import app.player.ui.PlaylistMenuClickListener;
import app.player.ui.RemoteFileOnlyClickListener;

/**
 * Player 页面顶部 View 的包装：
 * - TitleBar
 * - 播放列表按钮 & 弹窗
 * - 锁屏布局 / 底部栏等
 */
public final class PlayerTopBarHelper {

    // 外部关键依赖
    public final View anchorView;
    /**
     * Source of the FullScreenVideoController whose context and UI callback setupTitleBar uses.
     */
    public final PlayerHolder controller;

    public View toolbarView;


    public TitleBar titleBar;

    // 播放列表按钮 & 弹窗
    @Nullable
    public View playlistButton;
    /**
     * Currently open playlist popup; PlaylistCallbackImpl sets it to null when the popup is
     * dismissed.
     */
    @Nullable
    public PlaylistPopupView playlistPopup;
    public VideoBottomBarView bottomBarView;
    public VideoRemotePlayView remotePlayView;
    public LockView lockView;
    public FrameLayout bottomContainer;


    // 状态标记
    public boolean titleBarReady;

    /**
     * Read only inside setupTitleBar, so setting it after the title bar is built does not hide the
     * button.
     */
    public boolean playlistButtonHidden;

    public PlayerTopBarHelper(@NonNull View anchorView,
                              @NonNull PlayerHolder controller) {
        this.anchorView = anchorView;
        this.controller = controller;

    }


    /**
     * Null views are ignored. Both paths end INVISIBLE rather than GONE, so the view keeps its
     * space in the layout.
     */
    public static void hideWithFade(@Nullable final View view, boolean animate) {
        if (null == view) return;
        // Cancels any fade already running so that its end callback does not fire on top of this
        // one.
        view.clearAnimation();
        if (animate) {
            Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_out);
            animation.setAnimationListener(
                    new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            view.setVisibility(View.INVISIBLE);
                        }
                    }
            );
            // The view is made visible first so the fade-out is actually drawn; the end callback
            // then hides it.
            view.setVisibility(View.VISIBLE);
            view.startAnimation(animation);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 顶部 TitleBar：播放列表按钮 + 更多菜单
     */
    public final void setupTitleBar() {
        // Guards against inserting the playlist and "more" buttons a second time.
        if (titleBarReady) return;
        FullScreenVideoController fullScreen = controller.player;
        Context context = fullScreen.context;
        PlayerUiCallback callback = fullScreen.callback;

        // Returns without setting titleBarReady, so a later call can retry once the title bar and
        // the callback exist.
        if (titleBar == null || callback == null) return;

        // 播放列表按钮
        playlistButton = View.inflate(context, R.layout.title_button_view_playlist, null);
        TitleBar.MenuItem playlistItem =
                new TitleBar.MenuItem();
        String string = context.getString(R.string.playlist);

        playlistItem.textInfo = new TitleBar.ItemText(string);
        playlistItem.customView = playlistButton;
        playlistItem.action = new PlaylistMenuClickListener(this, context, callback);

        // Index 0 and then index 1 place the playlist button and then the "more" item ahead of any
        // buttons the title bar already holds.
        titleBar.normalButtons.add(0, playlistItem);

        // 更多菜单
        TitleBar.ItemIcon icon = new TitleBar.ItemIcon(R.drawable.th_ic_vector_more);
        TitleBar.ItemText title = new TitleBar.ItemText(R.string.more);
        TitleBar.MenuItem moreItem =
                new TitleBar.MenuItem(icon, title, new RemoteFileOnlyClickListener(this)
                );
        titleBar.normalButtons.add(1, moreItem);

        // 隐藏播放列表按钮
        if (playlistButtonHidden && playlistButton != null) {
            // Applies the hidden flag to the freshly inflated button.
            playlistButton.setVisibility(View.GONE);
        }

        // Set only after both items are added, so any early return above leaves the setup
        // retryable.
        titleBarReady = true;
    }

}
