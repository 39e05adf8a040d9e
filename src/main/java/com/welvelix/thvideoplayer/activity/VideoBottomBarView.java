/*
 * Implements the player's bottom control bar. It inflates the bar layout, binds each button and
 * the seek bar to listener objects, and keeps icons, time labels and progress in step with state
 * pushed in from outside. Callers set position, duration, play state, repeat mode and the action
 * listener, then call updateLayout to redraw. updateLayout moves the secondary buttons between two
 * containers depending on orientation. doAdaptToScreen and updatePrevNextState reach the
 * PlayerPresenter by casting actionListener to PresenterHolder, so that listener must be set
 * before they run.
 */
package com.welvelix.thvideoplayer.activity;

import holder.PresenterHolder;

import player.ButtonClickListener;
import player.ProgressChangeListener;
import app.videoplayer.BottomBarListener;
import player.PlayerControlState;
import player.PlayerPresenter;

import video.TimeFormatter;
import app.player.model.RepeatMode;
import video.VideoSizeProvider;

import session.SessionInfo;

import analytics.Analytics;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.internal.d_2;
import com.welvelix.thvideoplayer.R;

import device.DeviceOrientationUtils;
import app.util.DimenUtils;
import utils.FormatUtils;

import log.Logger;

/**
 * 底部栏: 进度条 播放时间 暂停_播放按钮 缩放按钮
 */
public class VideoBottomBarView extends LinearLayout {
    public static final Logger LOG = new Logger("VideoBottomBarView");

    /**
     * Set through setActionListener. doAdaptToScreen and updatePrevNextState cast it to
     * PresenterHolder and read its presenter as a PlayerPresenter, so any other implementation
     * makes those casts throw.
     */
    public BottomBarListener actionListener;
    /**
     * Written from outside and read only by updateLayout: 2 shows the pause button instead of
     * play, and 3 leaves play visible but disabled.
     */
    public int playState;

    /**
     * Starts true and is flipped by doAdaptToScreen or recomputed by updateScaleIcon; it decides
     * which icon the scale button shows.
     */
    public boolean isOriginalSize = true;

    /**
     * Only stored here through setIsMutedByDragging; no method shown reads it.
     */
    public boolean mutedByDragging = false;

    public boolean favClicked = false;

    /**
     * Both in milliseconds as passed to TimeFormatter; a duration of 0 means unknown and blocks
     * progress updates.
     */
    public long duration = 0L;
    public long currentPosition = 0L;

    /**
     * Read by updateLayout to choose the repeat icon; any value other than RepeatList or
     * RepeatSingle gets the repeat-once icon.
     */
    public RepeatMode repeatMode = RepeatMode.RepeatList;

    public final Context context;

    public final ImageButton pauseButton;

    public final ImageButton playButton;
    public final ImageButton prevButton;
    public final ImageButton nextButton;
    public final ImageButton enterFullScreenButton;
    public final ImageButton exitFullScreenButton;
    public final ImageButton repeatModeButton;
    public final ImageButton volumeButton;
    public final ImageButton optionsButton;
    public final ImageButton favButton;
    public final ImageButton adaptScreenButton;

    public final TextView currentTimeView;
    public final TextView durationView;

    public final TextView speedView;

    public final SeekBar progressBar;

    public final LinearLayout controlsLayout;

    /**
     * Registered in the constructor for volume change broadcasts against the outer context.
     */
    public final d_2 volumeReceiver = new d_2(this, 3);

    public VideoBottomBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The receiver is registered before the layout is inflated, using the system
        // volume-changed action string directly.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        context.registerReceiver(volumeReceiver, filter);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with this as root attaches the layout as a child of this LinearLayout, so the
        // lookups below search the bar's own subtree.
        View view = inflater.inflate(R.layout.view_bottom_bar, this);
        pauseButton = view.findViewById(R.id.btn_pause);
        playButton = view.findViewById(R.id.btn_play);
        prevButton = view.findViewById(R.id.btn_prev);
        nextButton = view.findViewById(R.id.btn_next);
        enterFullScreenButton = view.findViewById(R.id.btn_enter_full_screen);
        exitFullScreenButton = view.findViewById(R.id.btn_exit_full_screen);
        repeatModeButton = view.findViewById(R.id.btn_repeat_mode);
        volumeButton = view.findViewById(R.id.btn_volume);
        // Must run after volumeButton is assigned on the line above, because updateVolumeIcon
        // writes that button's background.
        updateVolumeIcon();
        optionsButton = view.findViewById(R.id.btn_options);
        favButton = view.findViewById(R.id.btn_fav);
        adaptScreenButton = view.findViewById(R.id.btn_scale);
        currentTimeView = view.findViewById(R.id.text_current_time);
        durationView = view.findViewById(R.id.text_duration);
        speedView = view.findViewById(R.id.btn_speed);
        progressBar = view.findViewById(R.id.seek_progress);
        controlsLayout = view.findViewById(R.id.ll_bottom_bar_controls);

        // Initialize listeners
        enterFullScreenButton.setOnClickListener(new ButtonClickListener(this, 0));
        // Each control gets a ButtonClickListener holding this view and a distinct integer code
        // from 0 to 10; what each code does is decided inside ButtonClickListener.
        exitFullScreenButton.setOnClickListener(new ButtonClickListener(this, 3));
        pauseButton.setOnClickListener(new ButtonClickListener(this, 4));
        playButton.setOnClickListener(new ButtonClickListener(this, 5));
        nextButton.setOnClickListener(new ButtonClickListener(this, 6));
        prevButton.setOnClickListener(new ButtonClickListener(this, 7));
        repeatModeButton.setOnClickListener(new ButtonClickListener(this, 8));
        volumeButton.setOnClickListener(new ButtonClickListener(this, 9));
        adaptScreenButton.setOnClickListener(new ButtonClickListener(this, 10));
        optionsButton.setOnClickListener(new ButtonClickListener(this, 1));
        speedView.setOnClickListener(new ButtonClickListener(this, 2));
        // Seek bar changes go to ProgressChangeListener, which also receives this view.
        progressBar.setOnSeekBarChangeListener(new ProgressChangeListener(this));
    }

    public RepeatMode getVideoPlayRepeatMode() {
        return this.repeatMode;
    }

    /**
     * Uses getRealSize, which gives the full physical display in pixels, including areas such as
     * system bars.
     */
    private Size getRealScreenSize() {
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        return new Size(point.x, point.y);
    }

    /**
     * Toggles between original and adapted scale. The video view is scaled only when an action
     * listener exists, the screen size is non-zero and the presenter returns a video view. The
     * icon and isOriginalSize below flip on every call, even when those checks skip the scaling.
     */
    public static void doAdaptToScreen(VideoBottomBarView bottomBar) {
        int screenWidth = bottomBar.getRealScreenSize().getWidth();
        int screenHeight = bottomBar.getRealScreenSize().getHeight();
        if (bottomBar.actionListener != null && 0 != screenWidth && 0 != screenHeight) {
            // Assumes the listener is a PresenterHolder wrapping a PlayerPresenter; any other type
            // throws ClassCastException.
            PlayerPresenter playerPresenter = (PlayerPresenter)((PresenterHolder)bottomBar.actionListener).presenter;
            View videoView = playerPresenter.getVideoView();
            if (videoView != null) {
                // Resets any earlier pan and zoom first: the view goes back to its layout position
                // and a scale of 1 about the top-left corner. The pivot then moves to the centre,
                // so the new scale grows evenly around the middle.
                videoView.setX((float)videoView.getLeft());
                videoView.setY((float)videoView.getTop());
                videoView.setPivotX(0.0F);
                videoView.setPivotY(0.0F);
                videoView.setScaleX(1.0F);
                videoView.setScaleY(1.0F);
                videoView.setPivotX((float) videoView.getWidth() / 2.0F);
                videoView.setPivotY((float) videoView.getHeight() / 2.0F);
                // isAdaptToScreen holds the current mode, so this branch adapts and the else
                // branch restores scale 1.
                if (!playerPresenter.isAdaptToScreen) {
                    VideoSizeProvider sizeProvider = (VideoSizeProvider) videoView;
                    int videoWidth = sizeProvider.getVideoWidth();
                    int videoHeight = sizeProvider.getVideoHeight();
                    // A video of unknown size (width or height 0) is left at scale 1, yet the mode
                    // is still marked adapted below.
                    if (videoWidth != 0 && videoHeight != 0) {
                        float sScaleX;
                        float sScaleY;
                        // Compares how much of each screen axis the video covers. Example: a
                        // 2000x1000 video on a 1000x1000 screen gives 2.0 > 1.0, so scale = 1000 /
                        // ((1000/2000) * 1000) = 2.0. A 1000x1000 video on a 2000x1000 screen
                        // takes the else branch: 2000 / ((1000/1000) * 1000) = 2.0.
                        if ((float)videoWidth / (float)screenWidth > (float)videoHeight / (float)screenHeight) {
                            sScaleX = (float)screenWidth / (float)videoWidth;
                            sScaleY = (float)screenWidth / (float)videoWidth;
                            sScaleX = (float)screenHeight / (sScaleX * (float)videoHeight);
                            sScaleY = (float)screenHeight / (sScaleY * (float)videoHeight);
                            // Both axes get the same factor, so the aspect ratio holds. The factor
                            // is the ratio of the two axis fit factors, which is at least 1, so
                            // the video grows until it fills the screen.
                            videoView.setScaleX(sScaleY);
                            videoView.setScaleY(sScaleY);
                        } else {
                            sScaleX = (float)screenHeight / (float)videoHeight;
                            sScaleY = (float)screenHeight / (float)videoHeight;
                            sScaleX = (float)screenWidth / (sScaleX * (float)videoWidth);
                            sScaleY = (float)screenWidth / (sScaleY * (float)videoWidth);
                            videoView.setScaleX(sScaleY);
                            videoView.setScaleY(sScaleY);
                        }

                    }

                    playerPresenter.isAdaptToScreen = true;
                    // Each toggle logs a click_adapt_to_screen event, with result adapt or
                    // original.
                    Analytics.logEvent("result", "adapt", SessionInfo.getCurrent(), "click_adapt_to_screen");
                } else {
                    videoView.setScaleX(1.0F);
                    videoView.setScaleY(1.0F);
                    playerPresenter.isAdaptToScreen = false;
                    Analytics.logEvent("result", "original", SessionInfo.getCurrent(), "click_adapt_to_screen");
                }

                // The cover view gets the current pivotFlag and its stored translation is reset to
                // zero. The flag is then inverted, so it alternates on each toggle that reaches
                // the video view.
                boolean setPivot = playerPresenter.pivotFlag;
                VideoCoverView videoCoverView = playerPresenter.videoCoverView;
                videoCoverView.setMSetPivot(setPivot);
                videoCoverView.mTranslationX = 0.0F;
                videoCoverView.mTranslationY = 0.0F;
                playerPresenter.pivotFlag = !playerPresenter.pivotFlag;
                // Lets the presenter redraw its controls after the scale change.
                playerPresenter.refreshControls();
            }
        }

        // Flips the button icon: after moving away from original size it offers the original-size
        // icon, otherwise the adapt icon.
        if (bottomBar.isOriginalSize) {
            bottomBar.isOriginalSize = false;
            bottomBar.adaptScreenButton.setImageResource(R.drawable.ic_vector_original_size);
        } else {
            bottomBar.isOriginalSize = true;
            bottomBar.adaptScreenButton.setImageResource(R.drawable.ic_vector_adapt_to_screen);
        }

    }

    /**
     * Reads the music stream volume; exactly 0 shows the muted icon and any other level the normal
     * one. The icon is set as the background, not the image.
     */
    public final void updateVolumeIcon() {
        AudioManager mAudioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            this.volumeButton.setBackgroundResource(R.drawable.ic_volume_off);
        } else {
            this.volumeButton.setBackgroundResource(R.drawable.ic_volume_on);
        }

    }

    /**
     * Returns 1 when either axis of the view is scaled above 1, and 0 otherwise. A scale of
     * exactly 1.0, or smaller, counts as original size. It keeps isOriginalSize and the icon in
     * step with the actual view scale.
     */
    public final int updateScaleIcon(View view) {
        if (view.getScaleX() > 1.0F || view.getScaleY() > 1.0F) {
            this.isOriginalSize = false;
            this.adaptScreenButton.setImageResource(R.drawable.ic_vector_original_size);
            return 1;
        } else {
            this.isOriginalSize = true;
            this.adaptScreenButton.setImageResource(R.drawable.ic_vector_adapt_to_screen);
            return 0;
        }
    }

    public void setActionListener(BottomBarListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setVideoPlayRepeatMode(RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }

    /**
     * Always updates the time label, but moves the seek bar only when duration is above 0, so
     * calcProgress never gets a zero duration.
     */
    public void setCurrentPosition(long position) {
        this.currentPosition = position;
        this.currentTimeView.setText(FormatUtils.formatDuration(TimeFormatter.toTimeParts(position)));
        if (this.duration > 0L) {
            int progress = TimeFormatter.calcProgress(this.currentPosition, this.duration);
            this.progressBar.setProgress(progress);
        }

    }

    /**
     * Negative durations are clamped to 0, and 0 shows "--:--". Progress is recomputed here
     * because a position set while duration was still 0 could not move the seek bar then.
     */
    public void setDuration(long duration) {
        this.duration = duration;
        if (duration < 0L) {
            this.duration = 0L;
        }

        String durationText;
        if (this.duration <= 0L) {
            durationText = "--:--";
        } else {
            durationText = FormatUtils.formatDuration(TimeFormatter.toTimeParts(this.duration));
        }

        this.durationView.setText(durationText);
        // Example: position 30000 set earlier with duration 0 left the bar untouched;
        // setDuration(120000) now updates it from calcProgress(30000, 120000).
        if (this.currentPosition >= 0L && this.duration > 0L) {
            int progress = TimeFormatter.calcProgress(this.currentPosition, this.duration);
            this.progressBar.setProgress(progress);
        }

    }

    public void setIsMutedByDragging(boolean mutedByDragging) {
        this.mutedByDragging = mutedByDragging;
    }

    /**
     * Only the exact text "1X" counts as normal speed; any other text, including empty, shows the
     * selected background.
     */
    public final void updateSpeedIcon() {
        CharSequence charSequence = this.speedView.getText();
        boolean isNormalSpeed = charSequence.toString().equals("1X");
        if (!isNormalSpeed) {
            this.speedView.setBackgroundResource(R.drawable.ic_vector_play_speed_selected);
        } else {
            this.speedView.setBackgroundResource(R.drawable.ic_vector_play_speed);
        }

    }

    /**
     * Needs actionListener set to a PresenterHolder whose presenter is a PlayerPresenter with a
     * PlayerControlState. The navigation state decides both whether each button is enabled and how
     * its icon is tinted.
     */
    public final void updatePrevNextState() {
        this.nextButton.setEnabled(((PlayerControlState)((PlayerPresenter)((PresenterHolder)this.actionListener).presenter).controlStateHolder.state).navigation.hasNext());
        this.prevButton.setEnabled(((PlayerControlState)((PlayerPresenter)((PresenterHolder)this.actionListener).presenter).controlStateHolder.state).navigation.hasPrevious());
        ImageView button = this.nextButton;
        boolean isNextButtonEnable = ((PlayerControlState)((PlayerPresenter)((PresenterHolder)this.actionListener).presenter).controlStateHolder.state).navigation.hasNext();
        Drawable drawable = button.getDrawable();
        // A disabled button's drawable is tinted gray with SRC_IN, so only the icon shape takes
        // the gray. An enabled one has its tint cleared, undoing an earlier disable.
        if (!isNextButtonEnable) {
            drawable.setColorFilter(this.getResources().getColor(R.color.gray_disable_color), PorterDuff.Mode.SRC_IN);
        } else {
            drawable.clearColorFilter();
        }

        button.setImageDrawable(drawable);
        button = this.prevButton;
        boolean isPrevButtonEnable = ((PlayerControlState)((PlayerPresenter)((PresenterHolder)this.actionListener).presenter).controlStateHolder.state).navigation.hasPrevious();
        drawable = button.getDrawable();
        if (!isPrevButtonEnable) {
            drawable.setColorFilter(this.getResources().getColor(R.color.gray_disable_color), PorterDuff.Mode.SRC_IN);
        } else {
            drawable.clearColorFilter();
        }

        button.setImageDrawable(drawable);
    }

    public final void updateLayout() {
        // Pause and play are shown exclusively: state 2 shows pause, every other state shows play.
        this.pauseButton.setVisibility(this.playState == 2 ? View.VISIBLE : View.GONE);
        this.playButton.setVisibility(this.playState == 2 ? View.GONE : View.VISIBLE);
        this.playButton.setEnabled(this.playState != 3);
        // Orientation value 2 from DeviceOrientationUtils is treated as full screen. It picks
        // which full-screen button is visible and which container gets the secondary buttons.
        boolean isFullScreen = (DeviceOrientationUtils.getOrientation(this.context) == 2);
        this.enterFullScreenButton.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        this.exitFullScreenButton.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
        this.controlsLayout.setVisibility(View.VISIBLE);
        if (this.repeatMode == RepeatMode.RepeatList) {
            this.repeatModeButton.setImageResource(R.drawable.ic_vector_repeat_list);
        } else if (this.repeatMode == RepeatMode.RepeatSingle) {
            this.repeatModeButton.setImageResource(R.drawable.ic_vector_repeat_one);
        } else {
            this.repeatModeButton.setImageResource(R.drawable.ic_vector_repeat_once);
        }

        int nextMargin;
        if (isFullScreen) {
            // nextMargin is 1 when favButton's visibility is 0 (View.VISIBLE), so the fav button
            // is moved and positioned only when it is shown.
            nextMargin = this.favButton.getVisibility() == 0 ? 1 : 0;
            RelativeLayout serviceLayout = (RelativeLayout)this.findViewById(R.id.services_layout);
            RelativeLayout videoBottomBarControlsLayout = (RelativeLayout)this.findViewById(R.id.video_bottom_bar_controls);
            LayoutParams mParams = (LayoutParams)videoBottomBarControlsLayout.getLayoutParams();
            // Both branches give the controls container a 10dp bottom margin. The cast is to this
            // class's inherited LinearLayout.LayoutParams.
            mParams.setMargins(0, 0, 0, DimenUtils.dpToPx(10.0F));
            // Full screen: the secondary buttons leave services_layout, which is then hidden, and
            // are rebuilt inside the controls row.
            serviceLayout.removeView(this.speedView);
            serviceLayout.removeView(this.repeatModeButton);
            serviceLayout.removeView(this.volumeButton);
            serviceLayout.removeView(this.adaptScreenButton);
            serviceLayout.removeView(this.optionsButton);
            if (nextMargin != 0) {
                serviceLayout.removeView(this.favButton);
            }

            serviceLayout.setVisibility(View.GONE);
            // Each view is detached from whatever parent it has before addView, because addView
            // throws if the child already has a parent.
            if (this.speedView.getParent() != null) {
                ((ViewGroup)this.speedView.getParent()).removeView(this.speedView);
            }

            videoBottomBarControlsLayout.addView(this.speedView);
            if (this.repeatModeButton.getParent() != null) {
                ((ViewGroup)this.repeatModeButton.getParent()).removeView(this.repeatModeButton);
            }

            videoBottomBarControlsLayout.addView(this.repeatModeButton);
            if (this.volumeButton.getParent() != null) {
                ((ViewGroup)this.volumeButton.getParent()).removeView(this.volumeButton);
            }

            videoBottomBarControlsLayout.addView(this.volumeButton);
            if (this.adaptScreenButton.getParent() != null) {
                ((ViewGroup)this.adaptScreenButton.getParent()).removeView(this.adaptScreenButton);
            }

            videoBottomBarControlsLayout.addView(this.adaptScreenButton);
            if (this.optionsButton.getParent() != null) {
                ((ViewGroup)this.optionsButton.getParent()).removeView(this.optionsButton);
            }

            videoBottomBarControlsLayout.addView(this.optionsButton);
            if (nextMargin != 0) {
                if (this.favButton.getParent() != null) {
                    ((ViewGroup)this.favButton.getParent()).removeView(this.favButton);
                }

                videoBottomBarControlsLayout.addView(this.favButton);
            }

            RelativeLayout.LayoutParams speedViewLayoutParams = (RelativeLayout.LayoutParams)this.speedView.getLayoutParams();
            RelativeLayout.LayoutParams repeatModeButtonLayoutParams = (RelativeLayout.LayoutParams)this.repeatModeButton.getLayoutParams();
            RelativeLayout.LayoutParams volumeButtonLayoutParams = (RelativeLayout.LayoutParams)this.volumeButton.getLayoutParams();
            RelativeLayout.LayoutParams adaptScreenButtonLayoutParams = (RelativeLayout.LayoutParams)this.adaptScreenButton.getLayoutParams();
            RelativeLayout.LayoutParams optionsButtonLayoutParams = (RelativeLayout.LayoutParams)this.optionsButton.getLayoutParams();
            RelativeLayout.LayoutParams favButtonLayoutParams = (RelativeLayout.LayoutParams)this.favButton.getLayoutParams();
            // Clears the rules from the other layout: centre-in-parent (13) on volume, start-of
            // (16) on repeat and speed, end-of (17) on scale, options and fav. Otherwise old
            // anchors would fight the new ones.
            volumeButtonLayoutParams.removeRule(13);
            repeatModeButtonLayoutParams.removeRule(16);
            speedViewLayoutParams.removeRule(16);
            adaptScreenButtonLayoutParams.removeRule(17);
            optionsButtonLayoutParams.removeRule(17);
            if (nextMargin != 0) {
                favButtonLayoutParams.removeRule(17);
            }

            this.volumeButton.setLayoutParams(volumeButtonLayoutParams);
            this.repeatModeButton.setLayoutParams(repeatModeButtonLayoutParams);
            this.speedView.setLayoutParams(speedViewLayoutParams);
            this.adaptScreenButton.setLayoutParams(adaptScreenButtonLayoutParams);
            this.optionsButton.setLayoutParams(optionsButtonLayoutParams);
            if (nextMargin != 0) {
                this.favButton.setLayoutParams(favButtonLayoutParams);
            }

            // New chain. Speed aligns to the parent start (20) with 56dp, then repeat and volume
            // follow with 16dp gaps. Options aligns to the parent end (21) with 56dp, and scale,
            // then fav when shown, sit before it with 16dp gaps.
            speedViewLayoutParams.addRule(20);
            speedViewLayoutParams.setMarginStart(DimenUtils.dpToPx(56.0F));
            repeatModeButtonLayoutParams.addRule(17, R.id.btn_speed);
            repeatModeButtonLayoutParams.setMarginStart(DimenUtils.dpToPx(16.0F));
            volumeButtonLayoutParams.addRule(17, R.id.btn_repeat_mode);
            volumeButtonLayoutParams.setMarginStart(DimenUtils.dpToPx(16.0F));
            optionsButtonLayoutParams.addRule(21);
            optionsButtonLayoutParams.setMarginEnd(DimenUtils.dpToPx(56.0F));
            adaptScreenButtonLayoutParams.addRule(16, R.id.btn_options);
            adaptScreenButtonLayoutParams.setMarginEnd(DimenUtils.dpToPx(16.0F));
            if (nextMargin != 0) {
                favButtonLayoutParams.addRule(16, R.id.btn_scale);
                favButtonLayoutParams.setMarginEnd(DimenUtils.dpToPx(16.0F));
            }

            this.updateSpeedIcon();
            // Clearing these backgrounds keeps only the image icons. Speed and volume draw their
            // icons as backgrounds, so updateSpeedIcon and updateVolumeIcon set them again.
            this.repeatModeButton.setBackgroundResource(0);
            this.adaptScreenButton.setBackgroundResource(0);
            this.optionsButton.setBackgroundResource(0);
            this.favButton.setBackgroundResource(0);
            this.updateVolumeIcon();
        } else {
            nextMargin = this.favButton.getVisibility() == 0 ? 1 : 0;
            RelativeLayout serviceLayout = (RelativeLayout)this.findViewById(R.id.services_layout);
            RelativeLayout videoBottomBarControlsLayout = (RelativeLayout)this.findViewById(R.id.video_bottom_bar_controls);
            LayoutParams mParams = (LayoutParams)videoBottomBarControlsLayout.getLayoutParams();
            mParams.setMargins(0, 0, 0, DimenUtils.dpToPx(10.0F));
            // Portrait: the reverse move takes the buttons out of the controls row and shows
            // services_layout again.
            videoBottomBarControlsLayout.removeView(this.speedView);
            videoBottomBarControlsLayout.removeView(this.repeatModeButton);
            videoBottomBarControlsLayout.removeView(this.volumeButton);
            videoBottomBarControlsLayout.removeView(this.adaptScreenButton);
            videoBottomBarControlsLayout.removeView(this.optionsButton);
            if (nextMargin != 0) {
                videoBottomBarControlsLayout.removeView(this.favButton);
            }

            serviceLayout.setVisibility(View.VISIBLE);
            // Repeat, volume, scale, options and fav get 40x40dp params; speed gets 60x40dp. The
            // later casts to RelativeLayout.LayoutParams rely on serviceLayout being a
            // RelativeLayout, which converts foreign params when a child is added.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimenUtils.dpToPx(40.0F), DimenUtils.dpToPx(40.0F));
            if (this.speedView.getParent() != null) {
                ((ViewGroup)this.speedView.getParent()).removeView(this.speedView);
            }

            serviceLayout.addView(this.speedView, new LinearLayout.LayoutParams(DimenUtils.dpToPx(60.0F), DimenUtils.dpToPx(40.0F)));

            if (this.repeatModeButton.getParent() != null) {
                ((ViewGroup)this.repeatModeButton.getParent()).removeView(this.repeatModeButton);
            }

            serviceLayout.addView(this.repeatModeButton, layoutParams);

            if (this.volumeButton.getParent() != null) {
                ((ViewGroup)this.volumeButton.getParent()).removeView(this.volumeButton);
            }

            serviceLayout.addView(this.volumeButton, layoutParams);

            if (this.adaptScreenButton.getParent() != null) {
                ((ViewGroup)this.adaptScreenButton.getParent()).removeView(this.adaptScreenButton);
            }

            serviceLayout.addView(this.adaptScreenButton, layoutParams);

            if (this.optionsButton.getParent() != null) {
                ((ViewGroup)this.optionsButton.getParent()).removeView(this.optionsButton);
            }

            serviceLayout.addView(this.optionsButton, layoutParams);
            if (nextMargin != 0) {
                if (this.favButton.getParent() != null) {
                    ((ViewGroup)this.favButton.getParent()).removeView(this.favButton);
                }

                serviceLayout.addView(this.favButton, layoutParams);
            }

            RelativeLayout.LayoutParams speedViewLayoutParams = (RelativeLayout.LayoutParams)this.speedView.getLayoutParams();
            RelativeLayout.LayoutParams repeatModeButtonLayoutParams = (RelativeLayout.LayoutParams)this.repeatModeButton.getLayoutParams();
            RelativeLayout.LayoutParams volumeButtonLayoutParams = (RelativeLayout.LayoutParams)this.volumeButton.getLayoutParams();
            RelativeLayout.LayoutParams adaptScreenButtonLayoutParams = (RelativeLayout.LayoutParams)this.adaptScreenButton.getLayoutParams();
            RelativeLayout.LayoutParams optionsButtonLayoutParams = (RelativeLayout.LayoutParams)this.optionsButton.getLayoutParams();
            RelativeLayout.LayoutParams favButtonLayoutParams = (RelativeLayout.LayoutParams)this.favButton.getLayoutParams();
            speedViewLayoutParams.setMarginEnd(DimenUtils.dpToPx(4.0F));
            repeatModeButtonLayoutParams.setMargins(DimenUtils.dpToPx(4.0F), 0, DimenUtils.dpToPx(4.0F), 0);
            volumeButtonLayoutParams.setMargins(DimenUtils.dpToPx(4.0F), 0, DimenUtils.dpToPx(4.0F), 0);
            adaptScreenButtonLayoutParams.setMargins(DimenUtils.dpToPx(4.0F), 0, DimenUtils.dpToPx(4.0F), 0);
            // With fav shown, options gets margins on both sides and fav a start margin. Without
            // it, options, now last, gets only a start margin.
            if (nextMargin != 0) {
                optionsButtonLayoutParams.setMargins(DimenUtils.dpToPx(4.0F), 0, DimenUtils.dpToPx(4.0F), 0);
                favButtonLayoutParams.setMarginStart(DimenUtils.dpToPx(4.0F));
            } else {
                optionsButtonLayoutParams.setMarginStart(DimenUtils.dpToPx(4.0F));
            }

            // Centred chain: volume is centred in the parent, repeat and then speed extend to its
            // start, and scale, options and fav, when shown, extend to its end.
            volumeButtonLayoutParams.addRule(13, -1);
            repeatModeButtonLayoutParams.addRule(16, R.id.btn_volume);
            speedViewLayoutParams.addRule(16, R.id.btn_repeat_mode);
            adaptScreenButtonLayoutParams.addRule(17, R.id.btn_volume);
            optionsButtonLayoutParams.addRule(17, R.id.btn_scale);
            if (nextMargin != 0) {
                favButtonLayoutParams.addRule(17, R.id.btn_options);
            }

            this.updateSpeedIcon();
            this.repeatModeButton.setBackgroundResource(0);
            this.adaptScreenButton.setBackgroundResource(0);
            this.optionsButton.setBackgroundResource(0);
            this.favButton.setBackgroundResource(0);
            this.updateVolumeIcon();
        }

    }

    /**
     * Stores the flag, logs it at debug level, and shows the filled star when true or the outline
     * star when false.
     */
    public void setFavIconState(boolean favClicked) {
        this.favClicked = favClicked;
        String message = "mIsFavClicked: " + this.favClicked;
        LOG.debug(message);
        if (this.favClicked) {
            this.favButton.setImageResource(R.drawable.ic_vector_star_selected);
        } else {
            this.favButton.setImageResource(R.drawable.ic_vector_star);
        }

    }
}
