/*
 * Builds the player's horizontal action bar from a layout, binds click handlers to its buttons and
 * keeps their icons and highlights in step with player state. setActionButtons sets the order and
 * visibility of the buttons from a list of action types. updateScrollLayout then chooses between a
 * centered full-width row and a scrollable row with edge fades, and alignScroll adjusts the scroll
 * so edge buttons show fully. Highlight flags are kept in fields so refreshAllStates can reapply
 * them. The mute highlight follows the music stream volume, read directly and through a receiver
 * registered on attach and unregistered on detach.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.capture.VideoPlayerUtils;
import player.config.PlayerConfigStore;
import app.ui.dialog.ActionListener;
import app.dispatch.ToolbarActionListener;
import app.download.ui.ActionBarClickListener;
import app.download.ui.ActionClickListener3;
import app.download.ui.ActionClickListener5;
import app.download.ui.ClickDispatcher;
import app.download.ui.ClickHandler;
import app.download.ui.DispatchingClickListener2;
import app.download.ui.MultiActionClickListener32;
import app.download.ui.VideoActionClickListener;
import app.log.Logger2;
import playback.ActionBarListenerHolder;
import app.player.model.PlaybackInfo;
import app.player.model.RepeatMode;
import app.player.ui.ActionBarLayoutListener;
import app.player.ui.ActionBarTouchListener;
import app.player.ui.SwitchableActionClickListener;
import app.player.ui.SwitchableClickListener;
import app.player.ui.VideoActionBarScrollListener;
import app.videoplayer.PlayerActionListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 *
 * 视频界面 -> 操作栏
 */
public class VideoActionBarView extends RelativeLayout {

    public static final Logger2 LOG = new Logger2("VideoActionButtonView");
    public ScrollListener scrollListener; // 滚动事件监听器
    /**
     * Flipped by toggleFillScreen and set by updateFillIcon; after either call the fill/fit icon
     * matches this flag.
     */
    public boolean isFillScreen = true; // 当前是否处于填满屏模式
    public final HorizontalScrollView scrollContainer; // 水平滚动容器，包裹按钮行
    public final FadeLinearLayout buttonContainer; // 实际横向排列按钮的线性布局（支持边缘渐隐）
    public final RippleButtonView speedButton;
    public final RippleButtonView playModeButton;
    public final RippleButtonView muteButton;
    public final RippleButtonView subtitleButton;
    public final RippleButtonView fillFitButton;
    public final RippleButtonView miniPlayerButton;
    public final RippleButtonView favButton;
    public final RippleButtonView abLoopButton;
    public final RippleButtonView bookmarkButton;
    public final RippleButtonView backgroundAudioButton;
    public final RippleButtonView equalizerButton;
    public final RippleButtonView timerButton;
    public final RippleButtonView editToolbarButton;
    public ActionBarListenerHolder actionListener; // 操作回调
    /**
     * While true the volume receiver returns early, so system volume changes leave the mute
     * highlight alone.
     */
    public boolean isMutedByDragging = false; // 是否通过手动拖动调节音量到了0（此时视为手动静音，不自动取消高亮）
    public boolean isFavoriteClicked = false; // 是否点击了喜爱按钮
    public final Context context;
    public boolean isInRemoteMode = false; // 是否处于远程播放模式
    public boolean isSubtitleHighlighted = false; // 字幕按钮是否高亮
    public boolean isAbLoopHighlighted = false; // AB 循环按钮是否高亮
    public boolean isBookmarkHighlighted = false; // 书签按钮是否高亮
    public boolean isTimerHighlighted = false; // 定时按钮是否高亮
    /**
     * Read by updatePlayModeIcon to choose the icon; changed through setVideoPlayRepeatMode.
     */
    public RepeatMode repeatMode = RepeatMode.RepeatList; // 默认播放模式
    public boolean isScrollBlocked = false;

    public final BroadcastReceiver volumeReceiver = new BroadcastReceiver() { // 监听系统音量广播以同步静音按钮状态
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (isMutedByDragging) { // 若为手动拖动静音则忽略系统变化
                return;
            }
            // Only the volume-change action is handled, and the highlight is recomputed from the
            // current music stream level rather than from intent extras.
            if (action != null && action.equals("android.media.VOLUME_CHANGED_ACTION") && muteButton != null) {
                AudioManager audioManager = (AudioManager) VideoActionBarView.this.context.getSystemService(Context.AUDIO_SERVICE);
                // noinspection DataFlowIssue
                boolean isStreamMuted = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
                muteButton.setHighlighted(isStreamMuted); // 音量为零时高亮
            }
        }
    };
    /**
     * Prevents a second registration on repeated attach and an unregister of a receiver that never
     * registered; set only after registration succeeds.
     */
    public boolean isReceiverRegistered = false;

    /**
     * Order matters here: all findViewById lookups must finish before updatePlayModeIcon,
     * updateSpeedText and setActionButtons, which read the button fields.
     */
    public VideoActionBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // 加载布局
        View view = LayoutInflater.from(context).inflate(R.layout.th_view_video_action_bar, this);
        scrollContainer = view.findViewById(R.id.hsv_button_container);
        buttonContainer = view.findViewById(R.id.ll_button_container);
        subtitleButton = view.findViewById(R.id.btn_subtitle);
        speedButton = view.findViewById(R.id.btn_play_speed);
        playModeButton = view.findViewById(R.id.btn_play_mode);
        muteButton = view.findViewById(R.id.btn_mute_unmute);
        fillFitButton = view.findViewById(R.id.btn_fill_fit);
        miniPlayerButton = view.findViewById(R.id.btn_floating_window);
        favButton = view.findViewById(R.id.btn_fav);
        abLoopButton = view.findViewById(R.id.btn_ab_loop);
        bookmarkButton = view.findViewById(R.id.btn_bookmark);
        backgroundAudioButton = view.findViewById(R.id.btn_background_audio);
        equalizerButton = view.findViewById(R.id.btn_equalizer);
        timerButton = view.findViewById(R.id.btn_timer);
        editToolbarButton = view.findViewById(R.id.btn_edit_toolbar);

        updatePlayModeIcon();
        updateSpeedText();
        // 初始化音量状态（若当前为静音/音量为0则高亮表示静音已生效）
        if (muteButton != null) {
            // A music stream at volume 0 counts as muted; the receiver and refreshAllStates repeat
            // the same check.
            AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            // noinspection DataFlowIssue
            boolean isStreamMuted = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
            muteButton.setHighlighted(isStreamMuted);
        }
        scrollContainer.setOnScrollChangeListener(new VideoActionBarScrollListener(this));
        scrollContainer.setOnTouchListener(new ActionBarTouchListener(this));
        // 添加全局布局监听器
        scrollContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ActionBarLayoutListener(this));
        scrollContainer.post(new com.vungle.ads.internal.cylalix.a_2(this, 2));

        subtitleButton.setOnClickListener(new ActionClickListener5(this, 1));
        playModeButton.setOnClickListener(new ActionBarClickListener(this, 2));
        muteButton.setOnClickListener(new ActionListener(this, 3));
        fillFitButton.setOnClickListener(new ClickHandler(this, 4));
        miniPlayerButton.setOnClickListener(new ClickDispatcher(this, 3));
        speedButton.setOnClickListener(new ToolbarActionListener(this, 4));
        favButton.setOnClickListener(new ActionClickListener3(this, 3));
        abLoopButton.setOnClickListener(new SwitchableClickListener(this, 0));
        bookmarkButton.setOnClickListener(new androidx.mediarouter.app.d_2(this, 4));
        backgroundAudioButton.setOnClickListener(new MultiActionClickListener32(this, 2));
        equalizerButton.setOnClickListener(new SwitchableActionClickListener(this, 0));
        timerButton.setOnClickListener(new DispatchingClickListener2(this, 3));
        // Only this button is null-checked before binding; calling setOnClickListener on any other
        // missing button would throw a NullPointerException.
        if (editToolbarButton != null) {
            editToolbarButton.setOnClickListener(new VideoActionClickListener(this, 2));
        }

        setActionButtons(VideoPlayerUtils.getToolbarActionsWithEdit(context)); // 根据配置初始化按钮列表和布局开关
        // Unless the view is already laid out, both widths read here are 0, so 0 <= 0 takes the
        // centered, non-scrolling branch.
        updateScrollLayout(); // 根据当前列表决定滚动与渐隐状态
    }

    // 切换填满屏 / 自适应模式
    public static void toggleFillScreen(VideoActionBarView actionBar) {
        int screenWidth = actionBar.getRealScreenSize().getWidth();
        int screenHeight = actionBar.getRealScreenSize().getHeight();
        // The listener is told the real screen size only when both dimensions are nonzero; the
        // mode still flips either way.
        if (actionBar.actionListener != null && screenWidth != 0 && screenHeight != 0) {
            ((PlayerActionListener) actionBar.actionListener).onAdaptToScreenClick(screenWidth, screenHeight);
        }
        // The icon is named after the new mode, so leaving fill mode shows the fit-screen icon and
        // entering it shows the fill-screen icon.
        if (actionBar.isFillScreen) {
            actionBar.isFillScreen = false;
            VideoActionBarView.setButtonIcon(actionBar.fillFitButton, R.drawable.ic_vector_action_fit_screen);
        }
        else {
            actionBar.isFillScreen = true;
            VideoActionBarView.setButtonIcon(actionBar.fillFitButton, R.drawable.ic_vector_action_fill_screen);
        }
    }

    // 设置按钮内部第一个子视图为 ImageView 的资源
    public static void setButtonIcon(RippleButtonView button, int resId) {
        // Does nothing when the button is null, has no children or its first child is not an
        // ImageView, so the icon has to be the first child.
        ImageView imageView = null;
        if (button != null && button.getChildCount() != 0) {
            View child = button.getChildAt(0);
            if (child instanceof ImageView) {
                imageView = (ImageView) child;
            }
        }
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    // 获取全部操作按钮集合（按自定义顺序）
    private List<RippleButtonView> getAllActionButtons() {
        // This default order decides where buttons missing from the preference list are placed in
        // setActionButtons; null fields are skipped.
        List<RippleButtonView> buttons = new ArrayList<>();
        if (speedButton != null) {
            buttons.add(speedButton);
        }
        if (playModeButton != null) {
            buttons.add(playModeButton);
        }
        if (muteButton != null) {
            buttons.add(muteButton);
        }
        if (fillFitButton != null) {
            buttons.add(fillFitButton);
        }
        if (miniPlayerButton != null) {
            buttons.add(miniPlayerButton);
        }
        if (favButton != null) {
            buttons.add(favButton);
        }
        if (subtitleButton != null) {
            buttons.add(subtitleButton);
        }
        if (abLoopButton != null) {
            buttons.add(abLoopButton);
        }
        if (bookmarkButton != null) {
            buttons.add(bookmarkButton);
        }
        if (backgroundAudioButton != null) {
            buttons.add(backgroundAudioButton);
        }
        if (equalizerButton != null) {
            buttons.add(equalizerButton);
        }
        if (timerButton != null) {
            buttons.add(timerButton);
        }
        if (editToolbarButton != null) {
            buttons.add(editToolbarButton);
        }
        return buttons;
    }

    // 获取真实屏幕尺寸（包含导航栏区域）
    private Size getRealScreenSize() {
        // The real size includes areas taken by system decorations, so it can exceed the app
        // window; both values are raw pixels.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //noinspection deprecation
        Display defaultDisplay = windowManager.getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getRealSize(point);
        return new Size(point.x, point.y);
    }

    // 根据当前滚动位置与按钮实际排列，微调 scrollContainer 的 scrollX 使边缘按钮完全可见
    public final void alignScroll() {
        if (scrollContainer == null || buttonContainer == null) {
            return;
        }
        View buttonContainerChild = scrollContainer.getChildAt(0);
        if (buttonContainerChild == null) {
            return;
        }
        // Viewport width, content width and current offset are all in pixels; left is the row's
        // start padding, which a button has to clear.
        int buttonMaxWidth = scrollContainer.getWidth();
        int totalWidth = buttonContainerChild.getWidth();
        int scrollX = scrollContainer.getScrollX();
        float left = buttonContainer.getPaddingStart();

        if (totalWidth > buttonMaxWidth) { // 可滚动时才尝试对齐
            if (scrollX <= 5) { // 贴近最左
                View firstVisibleButton = buttonContainer.getChildAt(0);
                if (firstVisibleButton != null && firstVisibleButton.getVisibility() == View.VISIBLE) {
                    float firstButtonRight = (float) firstVisibleButton.getLeft() + firstVisibleButton.getWidth();
                    // Fires only when the first button ends inside the padding; then
                    // firstButtonRight - left is zero or negative and is clamped to 0, so the bar
                    // returns to its start.
                    if (firstButtonRight <= left) {
                        int newScrollX = (int) (firstButtonRight - left);
                        if (newScrollX < 0) {
                            newScrollX = 0;
                        }
                        scrollContainer.scrollTo(newScrollX, 0);
                    }
                }
            }
            // This is the furthest valid offset: content 400 px wide in a 300 px viewport gives
            // 100, and the right branch runs for any scrollX of 95 or more.
            int maxScroll = Math.max(0, totalWidth - buttonMaxWidth);
            if (scrollX >= maxScroll - 5) { // 贴近最右
                View lastVisibleButton = null;
                // Scans from the end for the last visible child, skipping buttons that
                // setActionButtons has hidden.
                for (int i = buttonContainer.getChildCount() - 1; i >= 0; i--) {
                    View candidate = buttonContainer.getChildAt(i);
                    if (candidate != null && candidate.getVisibility() == View.VISIBLE) {
                        lastVisibleButton = candidate;
                        break;
                    }
                }
                if (lastVisibleButton != null) {
                    float lastButtonLeft = lastVisibleButton.getLeft();
                    float lastButtonRight = lastButtonLeft + lastVisibleButton.getWidth();
                    // Worked case with padding 16: viewport 300, maxScroll 100, scrollX 98 and a
                    // last button at left 390 give 390 - 98 = 292, which is at least 284, so the
                    // target 390 - 284 = 106 is clamped to 100.
                    if (lastButtonLeft - scrollX >= (buttonMaxWidth - left)) {
                        int scrollRight = (int) (lastButtonLeft - (buttonMaxWidth - left));
                        if (scrollRight > maxScroll) {
                            scrollRight = maxScroll;
                        }
                        scrollContainer.scrollTo(scrollRight, 0);
                    }
                }
            }
        }
    }

    // 重新绑定根据传入偏好顺序展示/隐藏按钮（未在列表中的按钮隐藏）
    public final void setActionButtons(ArrayList<PlaybackInfo> actions) {
        if (buttonContainer == null) {
            return;
        }
        List<RippleButtonView> orderedButtons = new ArrayList<>(); // 最终按优先级排序的按钮序列
        List<RippleButtonView> allButtons = getAllActionButtons(); // 现有完整按钮集合（默认顺序）
        Set<RippleButtonView> addedSet = new HashSet<>(); // 已加入的去重集合
        for (PlaybackInfo actionType : actions) { // 先按传入顺序填充
            // Null entries and enum constants without a case map to no button and are skipped.
            RippleButtonView button = actionType == null ? null : switch (actionType) {
                case SPEED -> speedButton;
                case PLAY_MODE -> playModeButton;
                case MUTE -> muteButton;
                case FIT_SCREEN -> fillFitButton;
                case MINI_PLAYER -> miniPlayerButton;
                case FAVORITE -> favButton;
                case SUBTITLES -> subtitleButton;
                case AB_LOOP -> abLoopButton;
                case BOOKMARK -> bookmarkButton;
                case BACKGROUND -> backgroundAudioButton;
                case EQUALIZER -> equalizerButton;
                case SLEEP_TIMER -> timerButton;
                case EDIT_TOOLBAR -> editToolbarButton;
                default -> null;
            };
            // addedSet.add returns false for a repeat, so [MUTE, SPEED, MUTE] yields mute and then
            // speed, each added once.
            if (button != null && addedSet.add(button)) {
                orderedButtons.add(button);
            }
        }
        // Unlisted buttons are appended in default order, so every button stays in the row and is
        // only hidden.
        for (RippleButtonView button : allButtons) { // 补齐剩余
            if (addedSet.add(button)) {
                orderedButtons.add(button);
            }
        }
        // Every button is detached first because addView throws if a child still has a parent.
        buttonContainer.removeAllViews(); // 移除旧子视图并按最终顺序加入
        for (View v : orderedButtons) {
            buttonContainer.addView(v);
            RippleButtonView btn = (RippleButtonView) v;
            // Reverses the switch above, so each button's visibility can be tested against the
            // same caller list.
            PlaybackInfo info = null;
            if (btn != null) {
                if (btn == speedButton) {
                    info = PlaybackInfo.SPEED;
                }
                else if (btn == playModeButton) {
                    info = PlaybackInfo.PLAY_MODE;
                }
                else if (btn == muteButton) {
                    info = PlaybackInfo.MUTE;
                }
                else if (btn == fillFitButton) {
                    info = PlaybackInfo.FIT_SCREEN;
                }
                else if (btn == miniPlayerButton) {
                    info = PlaybackInfo.MINI_PLAYER;
                }
                else if (btn == favButton) {
                    info = PlaybackInfo.FAVORITE;
                }
                else if (btn == subtitleButton) {
                    info = PlaybackInfo.SUBTITLES;
                }
                else if (btn == abLoopButton) {
                    info = PlaybackInfo.AB_LOOP;
                }
                else if (btn == equalizerButton) {
                    info = PlaybackInfo.EQUALIZER;
                }
                else if (btn == bookmarkButton) {
                    info = PlaybackInfo.BOOKMARK;
                }
                else if (btn == timerButton) {
                    info = PlaybackInfo.SLEEP_TIMER;
                }
                else if (btn == backgroundAudioButton) {
                    info = PlaybackInfo.BACKGROUND;
                }
                else if (btn == editToolbarButton) {
                    info = PlaybackInfo.EDIT_TOOLBAR;
                }
            }
            // A button is visible only if its type is in the caller's list; with [MUTE, SPEED]
            // every other button is GONE and takes no width, which shrinks the content width once
            // the row is laid out.
            boolean visible = actions.contains(info);
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        // Re-evaluates the scroll mode for the new button set, using widths from the last layout
        // pass.
        updateScrollLayout();
    }

    /**
     * Compares the row's laid-out width with the viewport. When the row fits, it stretches to full
     * width, centers its buttons, drops the fade and resets the scroll; otherwise it wraps its
     * content, shows the fade and can scroll. Equal widths, such as 300 in 300, count as fitting.
     */
    public final void updateScrollLayout() { // 根据按钮总宽度 vs 容器宽度 切换"可滚动模式 / 居中拉伸模式"
        if (buttonContainer == null || scrollContainer == null) {
            return;
        }
        View buttonContainerChild = scrollContainer.getChildAt(0);
        if (buttonContainerChild == null) {
            return;
        }
        int containerWidth = scrollContainer.getWidth();
        int buttonTotalWidth = buttonContainerChild.getWidth();
        if (buttonTotalWidth <= containerWidth) { // 按钮不够多，填充后居中
            buttonContainer.setShouldShowFade(false);
            scrollContainer.setFillViewport(true);
            ViewGroup.LayoutParams layoutParams = buttonContainer.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                buttonContainer.setLayoutParams(layoutParams);
            }
            buttonContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            // Clears any offset left over from the scrolling mode.
            scrollContainer.scrollTo(0, 0);
        }
        else { // 需要滚动
            buttonContainer.setShouldShowFade(true);
            scrollContainer.setFillViewport(false);
            ViewGroup.LayoutParams layoutParams = buttonContainer.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                buttonContainer.setLayoutParams(layoutParams);
            }
            // Forces a redraw so the fade flag takes effect.
            buttonContainer.invalidate();
        }
    }

    /**
     * A scale above 1 on either axis clears isFillScreen and shows the fit icon: scaleX 1.2 with
     * scaleY 1.0 does so, while 1.0 on both axes sets fill mode.
     */
    public final void updateFillIcon(View button) {
        float scaleX = button.getScaleX();
        float scaleY = button.getScaleY();
        if (scaleX > 1.0f || scaleY > 1.0f) {
            isFillScreen = false;
            setButtonIcon(fillFitButton, R.drawable.ic_vector_action_fit_screen);
        }
        else {
            isFillScreen = true;
            setButtonIcon(fillFitButton, R.drawable.ic_vector_action_fill_screen);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach can happen more than once, so an existing registration is kept rather than
        // repeated.
        if (isReceiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        try {
            // On failure the error is logged and the flag stays false, so detach will not try to
            // unregister.
            context.registerReceiver(volumeReceiver, filter);
            isReceiverRegistered = true;
        }
        catch (Exception e) {
            LOG.error("Failed to register volume receiver", e);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isReceiverRegistered) {
            return;
        }
        try {
            // The flag is cleared only on success; a failed unregister is logged and the view
            // stays flagged as registered.
            context.unregisterReceiver(volumeReceiver);
            isReceiverRegistered = false;
        }
        catch (Exception e) {
            LOG.error("Failed to unregister volume receiver", e);
        }
    }

    /**
     * Stores the mode and redraws the icon at once.
     */
    public void setVideoPlayRepeatMode(RepeatMode mode) {
        repeatMode = mode;
        updatePlayModeIcon();
    }

    /**
     * This setter and the AB loop and bookmark setters below store the flag as well as applying
     * it, so refreshAllStates can restore it later.
     */
    public void setSubtitleButtonHighlighted(boolean highlighted) { // 外部控制字幕按钮高亮
        isSubtitleHighlighted = highlighted;
        if (subtitleButton != null) {
            subtitleButton.setHighlighted(highlighted);
        }
    }

    public void setAbLoopButtonHighlighted(boolean highlighted) { // 外部控制 AB 按钮高亮
        isAbLoopHighlighted = highlighted;
        if (abLoopButton != null) {
            abLoopButton.setHighlighted(highlighted);
        }
    }

    public void setBookmarkButtonHighlighted(boolean highlighted) { // 外部控制书签按钮高亮
        isBookmarkHighlighted = highlighted;
        if (bookmarkButton != null) {
            bookmarkButton.setHighlighted(highlighted);
        }
    }

    /**
     * Maps repeatMode to an icon on the first child, which must be an ImageView; any other mode,
     * including null, falls through to the shuffle icon.
     */
    public final void updatePlayModeIcon() {
        if (playModeButton == null) {
            return;
        }
        View child = playModeButton.getChildAt(0);
        if (child instanceof ImageView imageView) {
            if (repeatMode == RepeatMode.RepeatList) {
                imageView.setImageResource(R.drawable.ic_vector_action_play_mode_loop_all);
            }
            else if (repeatMode == RepeatMode.RepeatSingle) {
                imageView.setImageResource(R.drawable.ic_vector_action_play_mode_repeat_one);
            }
            else if (repeatMode == RepeatMode.InOrder) {
                imageView.setImageResource(R.drawable.ic_vector_action_play_mode_in_order);
            }
            else {
                imageView.setImageResource(R.drawable.ic_vector_action_play_mode_shuffle);
            }
        }
    }

    /**
     * The highlight follows the first child's label text: any text other than exactly "1X", such
     * as "1.5X", lights the button. It reads the label without setting it, so the label has to be
     * updated before this call.
     */
    public final void updateSpeedText() {
        if (speedButton == null) {
            return;
        }
        View child = speedButton.getChildAt(0);
        String text = child instanceof TextView ? ((TextView) child).getText().toString() : "";
        speedButton.setHighlighted(!text.equals("1X")); // 非 1X 速度时高亮显示
    }

    // 刷新所有按钮高亮状态
    public final void refreshAllStates() {
        updatePlayModeIcon();
        updateSpeedText();
        if (muteButton != null) { // 同步音量状态（静音高亮）
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // noinspection DataFlowIssue
            boolean isStreamMuted = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
            muteButton.setHighlighted(isStreamMuted);
        }
        if (equalizerButton != null) { // 恢复均衡器高亮状态
            // Equalizer state is read from stored preferences on each refresh and defaults to off.
            equalizerButton.setHighlighted(PlayerConfigStore.configPrefs.getBoolean(getContext(), "equalizer_enabled", false));
        }
        if (subtitleButton != null) { // 恢复字幕高亮
            subtitleButton.setHighlighted(isSubtitleHighlighted);
        }
        if (abLoopButton != null) { // 恢复 AB 循环高亮
            abLoopButton.setHighlighted(isAbLoopHighlighted);
        }
        if (bookmarkButton != null) { // 恢复书签高亮
            bookmarkButton.setHighlighted(isBookmarkHighlighted);
        }
        // Goes through the setter, which writes the flag back unchanged and swaps the icon instead
        // of setting a highlight.
        setTimerButtonHighlighted(isTimerHighlighted); // 恢复定时按钮图标
        updateBookmarkState(); // 远程模式下禁用书签
        // Only a visible favorite button is refreshed; a hidden one keeps its current icon.
        if (favButton != null && favButton.getVisibility() == View.VISIBLE) {
            setFavIconState(isFavoriteClicked); // 恢复收藏按钮
        }
    }

    /**
     * The timer state is shown by swapping the icon rather than by highlighting.
     */
    public void setTimerButtonHighlighted(boolean highlighted) { // 切换定时按钮图标
        isTimerHighlighted = highlighted;
        if (timerButton != null) {
            setButtonIcon(timerButton, highlighted ? R.drawable.ic_vector_timer_on : R.drawable.ic_vector_action_sleep_timer);
        }
    }

    /**
     * Records the state for refreshAllStates, then swaps between the selected and plain favorite
     * icons.
     */
    public void setFavIconState(boolean isClicked) { // 更新收藏按钮图标
        isFavoriteClicked = isClicked;
        LOG.debug("mIsFavClicked: " + isFavoriteClicked);
        if (isClicked) {
            setButtonIcon(favButton, R.drawable.ic_vector_action_favorite_selected);
        }
        else {
            setButtonIcon(favButton, R.drawable.ic_vector_action_favorite);
        }
    }

    public void setActionListener(ActionBarListenerHolder listener) {
        actionListener = listener;
    }

    public void setIsMutedByDragging(boolean isMuting) { // 标记是否通过滑动静音（影响广播响应）
        isMutedByDragging = isMuting;
    }

    /**
     * Applies the change at once through updateBookmarkState.
     */
    public void setIsInRemoteMode(boolean isInRemoteMode) { // 远程模式下禁用书签按钮
        this.isInRemoteMode = isInRemoteMode;
        updateBookmarkState();
    }

    // 更新书签按钮状态（远程模式下禁用）
    public final void updateBookmarkState() {
        // The button is both disabled and made unclickable so taps are ignored, and 0.5 alpha
        // shows the disabled state.
        if (bookmarkButton != null) {
            boolean shouldEnable = !isInRemoteMode; // 远程模式下禁用
            bookmarkButton.setEnabled(shouldEnable);
            bookmarkButton.setClickable(shouldEnable);
            float alpha = isInRemoteMode ? 0.5F : 1.0F; // 禁用时半透明
            bookmarkButton.setAlpha(alpha);
        }
    }

    public void setOnScrollListener(ScrollListener listener) { // 设置滚动状态监听器
        scrollListener = listener;
    }

    /**
     * Declares no methods; setOnScrollListener only stores the instance.
     */
    public interface ScrollListener {
    }

}
