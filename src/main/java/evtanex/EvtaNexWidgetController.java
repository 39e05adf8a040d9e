/*
 * Binds the floating window's control views, wires their click listeners, and keeps button
 * visibility in step with playback. The play manager pushes state in through updateForPlayState,
 * the progress fields and updateNavButtons. The widget reaches back to the player only through
 * enlargeToggle, which is assigned after construction. Two handlers keep the play-state delay and
 * the auto-hide timer apart, so clearing one does not cancel the other. controlsVisible makes
 * showControls and hideControls return early when the controls are already in the requested state.
 */
package evtanex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.task.ViewClickListener;

import com.applovin.impl.b9_2;
import com.applovin.impl.w8_2;
import com.welvelix.common.ui.view.HorizontalProgressBar;
import com.welvelix.thvideoplayer.ui.view.FloatingCoverView;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

import feedback.listener.ActionClickListener;
import feedback.listener.SwitchClickListener;

import app.download.ui.MultiActionClickListener4;
import app.download.ui.MultiActionClickListener5;
import app.download.ui.OnClickDispatcher;
import app.download.ui.WebBrowserActionClickListener;

import app.ui.dialog.DialogButtonClickListener2;
import app.ui.dialog.RateClickListener;

import app.log.Logger2;

import app.videoplayer.PlayQueue;

import app.player.settings.VideoPlayerController;

import app.player.model.PlaybackState;
import app.player.model.VideoSize;

import wdownloader.webpage.picture.saver.video.downloader.R;

import app.player.ui.FloatingWindowView;

/**
 * 悬浮窗控制器 - 管理悬浮窗 UI 控件
 */
public final class EvtaNexWidgetController {

    public static final Logger2 LOG = new Logger2("EvtaNexWidgetController");

    public final Context context;
    /** The floating window these controls sit in. */
    public final View rootView;
    /**
     * Not set by the constructor; it must be assigned before initViews, updateVolumeIcon or any
     * zoom click, since all of them dereference it. updateNavButtons and the manager's
     * onSeekPosition tolerate null.
     */
    public EvtaNexPlayManager.EnlargeToggler enlargeToggle;

    public final RelativeLayout controllerContainer;
    public final ImageButton pauseButton;
    public final ImageButton playButton;
    public final ImageView previousButton;
    public final ImageView nextButton;
    public final ImageButton mutedButton;
    public final ImageButton unmutedButton;
    public final ProgressBar loadingBar;
    public final SubtitleTextView subtitleView;
    public final HorizontalProgressBar progressBar;
    public final View centerView;

    // 处理定时任务
    public final Handler delayHandler;
    /**
     * Separate from delayHandler, which gets cleared wholesale with
     * removeCallbacksAndMessages(null); keeping autoHideTask here means those clears leave it
     * queued.
     */
    public final Handler uiHandler = new Handler();

    // 状态
    public boolean controlsVisible = false;
    /**
     * durationMs and progressMs are written by the play manager's position callbacks and cached,
     * so the percent can be recomputed when only one of them changes.
     */
    public long durationMs = 0L;
    public long progressMs = 0L;

    // AB 循环状态
    public long loopStartMs = -1L;  // A 点（-1 表示未设置）
    public long loopEndMs = -1L;    // B 点（-1 表示未设置）

    // 音量变化接收器
    public final BroadcastReceiver volumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();
            // Any other broadcast action reaching this receiver is ignored.
            if (action != null && action.equals("android.media.VOLUME_CHANGED_ACTION")) {
                EvtaNexWidgetController.this.updateVolumeIcon();
            }
        }
    };

    /**
     * Every ID looked up must exist in the given view, because each result is dereferenced below,
     * so a missing one fails with a NullPointerException during construction.
     */
    public EvtaNexWidgetController(Context ctx, FloatingWindowView view) {
        this.context = ctx;
        this.rootView = view;
        delayHandler = new Handler();

        // 解析控件 ID
        centerView = view.findViewById(R.id.center_view);
        ImageButton closeBtn = view.findViewById(R.id.fw_btn_close);
        pauseButton = view.findViewById(R.id.fw_btn_pause);
        playButton = view.findViewById(R.id.fw_btn_play);
        ImageButton restoreBtn = view.findViewById(R.id.fw_btn_restore);
        previousButton = view.findViewById(R.id.fw_btn_previous);
        nextButton = view.findViewById(R.id.fw_btn_next);
        ImageButton forwardBtn = view.findViewById(R.id.fw_btn_forward);
        ImageButton backwardBtn = view.findViewById(R.id.fw_btn_backward);
        ImageButton zoomInBtn = view.findViewById(R.id.fw_btn_zoomin);
        ImageButton zoomOutBtn = view.findViewById(R.id.fw_btn_zoomout);
        mutedButton = view.findViewById(R.id.fw_btn_muted);
        unmutedButton = view.findViewById(R.id.fw_btn_unmuted);
        loadingBar = view.findViewById(R.id.fw_pb_loading);
        progressBar = view.findViewById(R.id.fw_progress);
        subtitleView = view.findViewById(R.id.fw_subtitle_view);

        // 设置背景水波纹效果
        closeBtn.setBackgroundResource(R.drawable.bg_ripple_fw);
        pauseButton.setBackgroundResource(R.drawable.bg_ripple_fw);
        playButton.setBackgroundResource(R.drawable.bg_ripple_fw);
        restoreBtn.setBackgroundResource(R.drawable.bg_ripple_fw);
        previousButton.setBackgroundResource(R.drawable.bg_ripple_fw);
        nextButton.setBackgroundResource(R.drawable.bg_ripple_fw);
        forwardBtn.setBackgroundResource(R.drawable.bg_ripple_fw);
        backwardBtn.setBackgroundResource(R.drawable.bg_ripple_fw);
        zoomInBtn.setBackgroundResource(R.drawable.bg_ripple_fw);
        zoomOutBtn.setBackgroundResource(R.drawable.bg_ripple_fw);
        mutedButton.setBackgroundResource(R.drawable.bg_ripple_fw);
        unmutedButton.setBackgroundResource(R.drawable.bg_ripple_fw);

        controllerContainer = view.findViewById(R.id.fw_rl_controller_container);

        // Each click listener receives this controller and an integer code; the zoom pair also
        // receive the buttons they resize.
        closeBtn.setOnClickListener(new MultiActionClickListener5(this, 2));
        pauseButton.setOnClickListener(new ActionClickListener(this, 2));
        playButton.setOnClickListener(new RateClickListener(this, 1));
        restoreBtn.setOnClickListener(new WebBrowserActionClickListener(this, 2));
        previousButton.setOnClickListener(new DialogButtonClickListener2(this, 1));
        nextButton.setOnClickListener(new ViewClickListener(this, 3));
        forwardBtn.setOnClickListener(new com.bytedance.sdk.openadsdk.common.f_2(this, 1));
        backwardBtn.setOnClickListener(new SwitchClickListener(this, 1));
        zoomInBtn.setOnClickListener(new ZoomInClickListener(this, zoomInBtn, zoomOutBtn, closeBtn, restoreBtn, forwardBtn, backwardBtn));
        zoomOutBtn.setOnClickListener(new ZoomOutClickListener(this, zoomInBtn, zoomOutBtn, closeBtn, restoreBtn, forwardBtn, backwardBtn));
        mutedButton.setOnClickListener(new OnClickDispatcher(this, 2));
        unmutedButton.setOnClickListener(new MultiActionClickListener4(this, 2));

        // Actions from the touch layer go through CoverActionListener, which holds this
        // controller.
        FloatingCoverView coverView = view.findViewById(R.id.touch_view);
        coverView.setActionListener(new CoverActionListener(this));
    }

    // 按尺寸档位（0 小、1 中、2 大）设置按钮宽高
    public void applyButtonSize(View view, VideoSize size) {
        // Ordinals other than 0 to 2 leave width and height untouched, but the params are still
        // reapplied below.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int ordinal = size.ordinal();
        Context ctx = context;
        if (ordinal == 0) {
            layoutParams.width = (int) ctx.getResources().getDimension(R.dimen.floating_window_button_size_small);
            layoutParams.height = (int) ctx.getResources().getDimension(R.dimen.floating_window_button_size_small);
        } else if (ordinal == 1) {
            layoutParams.width = (int) ctx.getResources().getDimension(R.dimen.floating_window_button_size_medium);
            layoutParams.height = (int) ctx.getResources().getDimension(R.dimen.floating_window_button_size_medium);
        } else if (ordinal == 2) {
            layoutParams.width = (int) ctx.getResources().getDimension(R.dimen.floating_window_button_size_large);
            layoutParams.height = (int) ctx.getResources().getDimension(R.dimen.floating_window_button_size_large);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Returns early when already hidden. The container goes GONE before the fade-out starts, and
     * controlsVisible is cleared last, so a second call returns at once.
     */
    public void hideControls() {
        LOG.debug("hide, withAnimation:true");
        if (!controlsVisible) return;

        View container = controllerContainer;
        container.setVisibility(View.GONE);
        Animation exitAnim = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        if (exitAnim != null) {
            container.startAnimation(exitAnim);
        }
        controlsVisible = false;
    }

    /**
     * Returns early while the controls are visible, so repeated calls do not restart the 3 s
     * timer. The fade-in plays only when withAnimation is true.
     */
    public void showControls(boolean withAnimation) {
        LOG.debug("show, withAnimation:" + withAnimation + ", autoHide:true");
        if (controlsVisible) return;

        Animation enterAnim = null;
        if (withAnimation) {
            enterAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        }

        View container = controllerContainer;
        container.setVisibility(View.VISIBLE);
        if (enterAnim != null) {
            container.startAnimation(enterAnim);
        }

        // The center view stays hidden while the loading bar is up; onVideoStarted and
        // updateForPlayState show it once the bar is gone.
        int centerVisibility = loadingBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        centerView.setVisibility(centerVisibility);

        LOG.debug("startPendingToHideControls");
        // Dropping any earlier post keeps at most one autoHideTask on uiHandler, due 3000 ms from
        // now.
        uiHandler.removeCallbacks(autoHideTask);
        uiHandler.postDelayed(autoHideTask, 3000L);
        controlsVisible = true;
    }

    /**
     * Shows the volume and navigation state once enlargeToggle is set.
     */
    public void initViews() {
        updateVolumeIcon();
        updateNavButtons();
    }

    /**
     * Reads the volume of stream type 3 through the manager's application context, so
     * enlargeToggle must be set. Afterwards exactly one mute button is visible: the muted one at
     * volume 0, the unmuted one otherwise.
     */
    public void updateVolumeIcon() {
        AudioManager am = (AudioManager) enlargeToggle.owner.appContext.getSystemService(Context.AUDIO_SERVICE);
        int volume = am.getStreamVolume(3);
        View unmuted = this.unmutedButton;
        View muted = this.mutedButton;
        if (volume == 0) {
            muted.setVisibility(View.VISIBLE);
            unmuted.setVisibility(View.GONE);
        } else {
            muted.setVisibility(View.GONE);
            unmuted.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each direction is enabled only when enlargeToggle, its owner's player and that player's
     * playlist controller all exist and report a neighbour; any missing link disables the button.
     */
    public void updateNavButtons() {
        EvtaNexWidgetController c = this;
        boolean hasPrev = false;
        boolean hasNext = false;

        EvtaNexPlayManager.EnlargeToggler toggle = c.enlargeToggle;
        if (toggle != null) {
            VideoPlayerController player = toggle.owner.player;
            PlayQueue plCtrl = null;
            if (player != null) {
                plCtrl = player.playlistController;
            }
            if (plCtrl != null && plCtrl.hasPrevious()) {
                hasPrev = true;
            }
        }

        EvtaNexPlayManager.EnlargeToggler toggle2 = c.enlargeToggle;
        if (toggle2 != null) {
            VideoPlayerController player = toggle2.owner.player;
            PlayQueue plCtrl = null;
            if (player != null) {
                plCtrl = player.playlistController;
            }
            if (plCtrl != null && plCtrl.hasNext()) {
                hasNext = true;
            }
        }

        ImageView prev = c.previousButton;
        prev.setEnabled(hasPrev);
        ImageView next = c.nextButton;
        next.setEnabled(hasNext);

        Context ctx = c.context;
        // Disabled buttons are tinted with the disabled colour using SRC_IN, which keeps the
        // icon's shape but replaces its colour; enabled buttons drop the tint.
        if (!hasPrev) {
            int sourceColor = ctx.getColor(R.color.th_video_player_button_disabled);
            prev.setColorFilter(sourceColor, PorterDuff.Mode.SRC_IN);
        } else {
            prev.clearColorFilter();
        }

        if (!hasNext) {
            int colorVal = ctx.getColor(R.color.th_video_player_button_disabled);
            next.setColorFilter(colorVal, PorterDuff.Mode.SRC_IN);
        } else {
            next.clearColorFilter();
        }

        // jumpDrawablesToCurrentState skips any state-change transition and invalidate forces a
        // redraw, so the new enabled look appears at once.
        prev.refreshDrawableState();
        prev.jumpDrawablesToCurrentState();
        prev.invalidate();
        next.refreshDrawableState();
        next.jumpDrawablesToCurrentState();
        next.invalidate();
    }

    // 自动隐藏任务
    public final b9_2 autoHideTask = new b9_2(this, 4);

    /**
     * Called by the play manager on every state change and by its progressTicker. Each handled
     * branch first clears delayHandler, so only the newest 500 ms task can run.
     */
    public void updateForPlayState(PlaybackState state) {
        // 按状态序号处理：3 延迟处理；2、4 更新播放/暂停按钮
        switch (state.ordinal()) {
            case 3:
                delayHandler.removeCallbacksAndMessages(null);
                // The state with ordinal 3 defers its work by 500 ms. A change to ordinal 2 or 4
                // before then cancels it, as does onVideoStarted.
                delayHandler.postDelayed(new w8_2(this, 1), 500L);
                break;
            case 2:
            case 4:
                delayHandler.removeCallbacksAndMessages(null);
                loadingBar.setVisibility(View.GONE);
                if (controlsVisible) {
                    centerView.setVisibility(View.VISIBLE);
                }

                // Playing shows only the pause button and Pause shows only the play button; any
                // other state reaching these cases shows both.
                int playVis = state == PlaybackState.Playing ? View.GONE : View.VISIBLE;
                playButton.setVisibility(playVis);
                int pauseVis = state == PlaybackState.Pause ? View.GONE : View.VISIBLE;
                pauseButton.setVisibility(pauseVis);
                break;
        }
    }
}
