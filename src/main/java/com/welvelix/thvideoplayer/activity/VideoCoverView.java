/*
 * Turns touches on an overlay laid over the video into player actions, and shows on-screen
 * feedback for them. Single-finger events go to a gesture helper, and two-finger events go to a
 * scale detector and to a pan of the video view that stays inside edge bounds. Releasing a finger
 * finishes the current seek, brightness or volume drag, or continues a multi-tap jump, and then
 * resets the gesture state. Player effects reach a PlayerPresenter through the ActionListener cast
 * to PlayerHost. Callers keep mCurrentPosition and duration up to date and must set a
 * VideoViewFetcher before touches arrive.
 */
package com.welvelix.thvideoplayer.activity;

import A0.PlayerHost;

import E7.ViewTask;

import G2.GestureHelper;

import Lb.AppHolder;

import Mb.ClickListener;
import Mb.GestureCallback;
import Mb.ScaleListener;
import Mb.ActionListener;
import Mb.VideoViewFetcher;
import Mb.VideoViewFetcherImpl;
import Mb.PlayerControlState;
import Mb.PlayerPresenter;

import Pb.TimeFormatter;
import Pb.VideoSizeProvider;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welvelix.thvideoplayer.R;

import device.DeviceOrientationUtils;
import app.util.DimenUtils;
import jb.DisplayTextUtils;

import app.log.Logger2;

import ya.SeekController;

public class VideoCoverView extends LinearLayout {
    public final Context context;

    public final ImageButton mBackButton;
    public final ImageButton mPlayButton;
    public final ImageView mIcon;

    public final LinearLayout mAdjustLayout;
    public final LinearLayout mScaleLayout;
    public final TextView mTimeText;
    public final TextView mAdjustText;

    public final ImageView mLeftIcon;
    public final ImageView mRightIcon;

    public final View mPanelA;
    public final View mPanelB;
    public final View mPanelC;

    public final TextView mBackwardText;
    public final TextView mForwardText;

    /**
     * Fed only events with exactly one pointer; two-pointer events go to scaleDetector instead.
     */
    public final GestureHelper gestureHelper;
    public final ScaleGestureDetector scaleDetector;

    // Current gesture state
    public int mGestureMode = GESTURE_MODE_NONE;
    /**
     * Always cast to PlayerHost, and its owner to PlayerPresenter, so any other implementation
     * throws ClassCastException on first use.
     */
    public ActionListener actionListener;

    /**
     * Cleared and re-posted on each accepted multi-tap, so only the most recent 600 ms reset task
     * runs.
     */
    public final Handler mMultiTapHandler;
    /**
     * seekMultiTap acts only when this is positive and at least 200 ms have passed since it;
     * nothing in this class assigns it.
     */
    public long mLastTapTime;
    /**
     * 0 means no multi-tap; 1 jumps backward and needs the release in the left third of the
     * screen; 2 jumps forward and needs the release in the right third.
     */
    public int mMultiTapDirection;
    /**
     * Running total of seconds jumped, shown signed in the backward or forward text, e.g. three
     * backward taps give -30.
     */
    public int mMultiTapOffset;
    public int mSeekOffset;
    public Point mLastPoint;
    /**
     * -1 marks that no down point is recorded; reset to -1 after each release.
     */
    public float mDownX = -1, mDownY = -1;
    public float mDragStartY;
    /**
     * Each gate stops only the release-time finishing work for its drag; the adjust panel still
     * fades out.
     */
    public boolean mAllowBrightnessDrag = true;
    public boolean mAllowVolumeDrag = true;
    public boolean mAllowSeekDrag = true;

    public float mPinchStartX;
    public float mPinchStartY;
    /**
     * Pan reference midpoint; it only advances when a move is applied, so movement blocked at an
     * edge builds up into dx until the fingers reverse.
     */
    public float mLastFocusX;
    public float mLastFocusY;
    /**
     * When true, releasing the finger resets the scale value through PlayerHost and hides the
     * scale layout.
     */
    public boolean mShowingOverlay = false;
    public boolean mIsPlaying = false;
    /**
     * Both in milliseconds, as the 11000 ms jump margins and the time formatting assume.
     */
    public long mCurrentPosition;
    public long duration;
    public long abLoopStart = -1L;
    public long abLoopEnd = -1L;
    public boolean mIsTwoFingerZoom = false; //来判断当前是否是双指滑动
    public boolean mIsMoving = false; //来判断当前是否移动过
    /**
     * When true, a touch only toggles the controls on ACTION_DOWN; gestures, pan and snapping are
     * skipped, but the event is still consumed.
     */
    public boolean mIsLocked;
    public float mLastScale;
    /**
     * Not assigned in this class; it must be set before a release happens while mShowingOverlay is
     * true, or that release throws.
     */
    public Handler mHideHandler;
    public boolean mIsInRemoteMode = false;
    public long mPreviewTime;
    public float mTranslationX ; // 记录 X 轴平移距离
    public float mTranslationY ; // 记录 Y 轴平移距离
    public float mScale;
    /**
     * Set back to true whenever the video view is reset to scale 1 on release.
     */
    public boolean mMSetPivot;
    public VideoViewFetcher videoViewFetcher;

    /**
     * Inflates the cover layout with this view as its root, so all child lookups go through the
     * attached hierarchy.
     */
    public VideoCoverView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        this.context = context;

        this.mMultiTapHandler = new Handler();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.vtf_view_player_cover, this);

        mTimeText = view.findViewById(R.id.time);
        // The time and adjust panels start hidden, and the show methods fade them in on demand.
        mTimeText.setVisibility(View.GONE);
        mAdjustLayout = view.findViewById(R.id.player_notice_layout);
        mAdjustLayout.setVisibility(View.GONE);
        mAdjustText = view.findViewById(R.id.notice_text);

        mIcon = view.findViewById(R.id.svSpeedFlash);

        mPlayButton = view.findViewById(R.id.operation_play);
        mBackButton = view.findViewById(R.id.operation_back);

        mScaleLayout = view.findViewById(R.id.scale_layout);
        mLeftIcon = view.findViewById(R.id.ivMicroPlayerClose);
        mRightIcon = view.findViewById(R.id.player_new_scale);

        mPanelA = view.findViewById(R.id.pancel_a);
        mPanelB = view.findViewById(R.id.pancel_b);
        mPanelC = view.findViewById(R.id.pancel_c);

        mBackwardText = view.findViewById(R.id.backwardText);
        mForwardText = view.findViewById(R.id.forwardText);

        // A non-null feature flag object swaps in the alternate play button artwork.
        if (AppHolder.instance.featureFlags != null) {
            mPlayButton.setImageResource(R.drawable.selector_player_play_new_pro);
        }

        // The listener index picks the action: 0 for the back button, 1 for the play button.
        gestureHelper = new GestureHelper(context, new GestureCallback(this, 0));

        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));

        mBackButton.setOnClickListener(new ClickListener(this, 0));

        mPlayButton.setOnClickListener(new ClickListener(this, 1));

        // Starts unpanned and unscaled, matching the reset that release applies once the scale
        // drops to 1 or below.
        this.mTranslationX = 0;
        this.mTranslationY = 0;
        this.mScale = 1.0f;
        this.mMSetPivot = true;

    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public static final Logger2 logger = new Logger2(Logger2.createTag(""));

    final static int GESTURE_MODE_NONE = 1;
    final static int GESTURE_MODE_VOLUME = 2;
    final static int GESTURE_MODE_BRIGHTNESS = 3;
    final static int GESTURE_MODE_SEEK = 4;


    /**
     * Shows only one panel at a time: the first call hides the time text and fades in the adjust
     * panel, and later calls only update the text. percent is a fraction; 0.37 shows 37, and 0.999
     * truncates to 99.
     */
    public static void showAdjustPercent(VideoCoverView videoCoverView, float percent) {
        if (videoCoverView.mAdjustLayout.getVisibility() != View.VISIBLE) {
            videoCoverView.mTimeText.clearAnimation();
            videoCoverView.mTimeText.setVisibility(View.GONE);

            videoCoverView.mAdjustLayout.clearAnimation();
            videoCoverView.mAdjustLayout.startAnimation(AnimationUtils.loadAnimation(videoCoverView.context, R.anim.vtf_fade_in));
            videoCoverView.mAdjustLayout.setVisibility(View.VISIBLE);
        }

        videoCoverView.mAdjustText.setText(videoCoverView.context.getString(R.string.space_percent, (int)(percent * 100)));
    }

    /**
     * Static bridge to the private getVideoView for helpers that only hold the instance.
     */
    public static View getVideoView(VideoCoverView videoCoverView) {
        return videoCoverView.getVideoView();
    }

    public void setIsInRemoteMode(boolean remoteMode) {
        mIsInRemoteMode = remoteMode;
    }

    /**
     * Casts the fetcher to VideoViewFetcherImpl and returns the size provider's view, or null when
     * either the fetcher or the provider is missing.
     */
    @Nullable
    private View getVideoView() {
        VideoViewFetcher videoViewFetcher = this.videoViewFetcher;
        if (videoViewFetcher != null) {
            VideoSizeProvider playerSize = ((VideoViewFetcherImpl) videoViewFetcher).fetchVideoSizeProvider();
            if (playerSize != null) return playerSize.getView();
        }
        return null;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Adds one 10 s step per accepted tap. Example: position 30000 with direction 1 sets step -10,
     * offset -10, target 20000. Going forward, position 30000 with duration 40000 fails 41000 <
     * 40000, so no jump happens. The reset task is posted even when step stays 0.
     */
    public final void seekMultiTap() {
        if (this.mLastTapTime > 0) {
            long now = SystemClock.elapsedRealtime();

            if (now - this.mLastTapTime >= 200) {
                // Seconds to jump for this tap
                int step = 0;
                // The 11000 ms margin keeps a 10 s jump at least 1 s inside either end of the
                // video.
                if (this.mMultiTapDirection == 1) {
                    if (this.mCurrentPosition > 11000) {
                        step = -10;
                        mMultiTapOffset = mMultiTapOffset - 10;
                        mBackwardText.setText(mMultiTapOffset + "");
                    }
                } else if (this.mMultiTapDirection == 2) {
                    if (this.mCurrentPosition + 11000 < this.duration) {
                        step = 10;
                        mMultiTapOffset = mMultiTapOffset + 10;
                        mForwardText.setText("+" + mMultiTapOffset + "");
                    }
                }

                logger.debug("continueMultiTap, mOnGoingForwardOrBackwardTime: " + mMultiTapOffset);
                if (step != 0 && this.actionListener != null) {
                    // The target is written both to the presenter's player and to the seek
                    // controller, when that exists, so the two stay in agreement.
                    long to = (int)(this.mCurrentPosition + (step * 1000L));
                    PlayerPresenter presenter = (PlayerPresenter) ((PlayerHost) this.actionListener).owner;
                    presenter.videoPlayer.setCurrentPosition(to);
                    SeekController seekController = presenter.seekController;
                    if (seekController != null) {
                        seekController.seekTo(to);
                    }
                }
                logger.debug("delayToResetMultiTapState");
                this.mMultiTapHandler.removeCallbacksAndMessages(null);
                this.mMultiTapHandler.postDelayed(new ViewTask(this, 23), 600);
            }
        }
    }

    /**
     * The 800 ms start offset lets the time stay readable briefly; setting GONE at once still lets
     * the view draw while its animation runs.
     */
    public final void hideSeekText() {
        Animation fadeOutAni = AnimationUtils.loadAnimation(this.context, R.anim.vtf_fade_out);
        fadeOutAni.setStartOffset(800);

        if (this.mTimeText.getVisibility() == View.VISIBLE) {
            this.mTimeText.clearAnimation();
            this.mTimeText.startAnimation(fadeOutAni);
            this.mTimeText.setVisibility(View.GONE);
        }

    }

    /**
     * Does nothing until a positive duration is known. With show false, the text is refreshed
     * only, without changing visibility.
     */
    public final void updateSeekText(boolean show) {
        if (this.duration <= 0) {
            return;
        }

        // The first show hides the adjust panel so the two panels never overlap, then places the
        // time centred horizontally at 100 dp from the top in portrait and 80 dp otherwise.
        if (show && this.mTimeText.getVisibility() != View.VISIBLE) {
            this.mAdjustLayout.clearAnimation();
            this.mAdjustLayout.setVisibility(View.GONE);

            this.mTimeText.clearAnimation();
            this.mTimeText.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.vtf_fade_in));
            this.mTimeText.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams rmParams = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            rmParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            //以下横竖屏使用不同的边距
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                rmParams.setMargins(0, DimenUtils.dpToPx(100), 0, 0);
            } else {
                rmParams.setMargins(0, DimenUtils.dpToPx(80), 0, 0);
            }

            this.mTimeText.setLayoutParams(rmParams);
        }

        // Rewritten on every call, so seek drags update it live as mCurrentPosition changes.
        this.mTimeText.setText(this.context.getString(R.string.player_top_tip_default,
                DisplayTextUtils.format(TimeFormatter.formatMillis(this.mCurrentPosition)),
                DisplayTextUtils.format(TimeFormatter.formatMillis(this.duration))));
    }


    /**
     * Handles control toggling on down, routes events to the detectors, pans the view with two
     * fingers, and snaps it back inside its bounds on release. It returns true to keep receiving
     * the gesture, except when no video view exists.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        final int pointerCount = event.getPointerCount();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A pending multi-tap suppresses the control toggle, so repeated taps don't flash the
            // controls.
            if (mMultiTapDirection == 0) {
                if (actionListener != null) {
                    PlayerPresenter presenter = (PlayerPresenter) ((PlayerHost) this.actionListener).owner;
                    if (presenter.touchToggleEnabled) {
                        if (presenter.controlsShown) {
                            presenter.hideControls(true);
                        } else {
                            presenter.showControls(true);
                        }
                    }
                }
            }
            mIsMoving = false;
        }
        if (!mIsLocked) {
            // Recording the midpoint when the second finger lands makes the first pan delta start
            // from there, not from a stale earlier gesture.
            if (pointerCount == 2 && (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
                /**在双指操作中，先记录第一根手指和第二根参考手指的引导点！*/
                mLastFocusX = (event.getX(0) + event.getX(1)) / 2;
                mLastFocusY = (event.getY(0) + event.getY(1)) / 2;
                mIsTwoFingerZoom = true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mMultiTapDirection != 0) {
                    Point screenSize = DeviceOrientationUtils.getScreenSize(this.context);
                    // On a 1080 px wide screen, backward needs x ≤ 360 and forward needs x > 720;
                    // a release in the middle third or on the wrong side adds no step.
                    if (event.getX() <= (double) screenSize.x / 3 && this.mMultiTapDirection == 1) {
                        this.seekMultiTap();
                    } else if (event.getX() > (double) screenSize.x / 3 * 2 && this.mMultiTapDirection == 2) {
                        this.seekMultiTap();
                    }
                } else {
                    // Finishing a seek drag passes the last previewed position to finishSeek,
                    // schedules the controls to hide if they are shown, and unmutes the player.
                    if (mGestureMode == GESTURE_MODE_SEEK) {
                        if (this.actionListener != null && this.mAllowSeekDrag) {
                            /**最后一个seek的地方*/
                            long tmp = this.mCurrentPosition;
                            PlayerPresenter presenter = (PlayerPresenter) ((PlayerHost) this.actionListener).owner;
                            SeekController seekController = presenter.seekController;
                            if (seekController != null) {
                                seekController.finishSeek(tmp);
                            }
                            if (presenter.controlsShown) {
                                presenter.delayHideControls();
                            }
                            presenter.videoPlayer.setIsMutedByDragging(false);
                        }
                        this.hideSeekText();
                    } else {
                        if (this.actionListener != null) {
                            // Brightness and volume both clear the adjusting flag, but only
                            // brightness schedules the controls to hide.
                            if (mGestureMode == GESTURE_MODE_BRIGHTNESS && this.mAllowBrightnessDrag) {
                                PlayerPresenter presenter = (PlayerPresenter) ((PlayerHost) this.actionListener).owner;
                                SeekController seekController = presenter.seekController;
                                if (seekController != null) {
                                    ((PlayerControlState) seekController.controlState).adjusting = false;
                                }
                                if (presenter.controlsShown) {
                                    presenter.delayHideControls();
                                }
                            } else if (mGestureMode == GESTURE_MODE_VOLUME && this.mAllowVolumeDrag) {
                                PlayerPresenter presenter = (PlayerPresenter) ((PlayerHost) this.actionListener).owner;
                                SeekController seekController = presenter.seekController;
                                if (seekController != null) {
                                    ((PlayerControlState) seekController.controlState).adjusting = false;
                                }
                            }
                        }

                        Animation fadeOutAni = AnimationUtils.loadAnimation(this.context, R.anim.vtf_fade_out);
                        fadeOutAni.setStartOffset(800L);

                        this.mAdjustLayout.clearAnimation();
                        if (this.mAdjustLayout.getVisibility() == View.VISIBLE) {
                            this.mAdjustLayout.startAnimation(fadeOutAni);
                            this.mAdjustLayout.setVisibility(View.GONE);
                        }
                    }

                    // Clears the drag state so the next gesture starts fresh; the multi-tap fields
                    // are left for the handler task.
                    this.mGestureMode = GESTURE_MODE_NONE;
                    this.mLastPoint = null;
                    this.mDownX = -1;
                    this.mDownY = -1;
                    this.mPinchStartX = 0;
                    this.mDragStartY = 0;
                    this.mSeekOffset = 0;
                }

                if (actionListener != null && this.mShowingOverlay) {
                    ((PlayerHost) this.actionListener).applyScaleValue(0);
                    this.mScaleLayout.setVisibility(View.GONE);
                    this.mHideHandler.removeCallbacksAndMessages(null);
                    this.mShowingOverlay = false;
                }
                this.mIsTwoFingerZoom = false;
            }

            // Exactly one detector sees each event, chosen by pointer count; three or more fingers
            // reach neither.
            if (pointerCount == 2) {
                this.scaleDetector.onTouchEvent(event);
            }

            if (pointerCount == 1) {
                ((GestureDetector) gestureHelper.gestureDetector).onTouchEvent(event);
            }
            //视频的宽和高
            View videoView = getVideoView();
            // Returning false on ACTION_DOWN means Android sends no further events of that gesture
            // to this view.
            if (videoView == null) {
                logger.error("Video View is empty when 2-finger slip", null);
                return false;
            }
            int videoWidth = videoView.getWidth();
            int videoHeight = videoView.getHeight();
            //屏幕的宽和高
            int screenWidth = DeviceOrientationUtils.getScreenSize(this.context).x;
            int screenHeight = DeviceOrientationUtils.getScreenSize(this.context).y;
            // Pan bounds come from the extra size added by scaling. Example: width 1000 at scaleX
            // 1.5 gives realWidth 500, so translation moves freely inside (-500, 500). At or
            // beyond a bound, only a move back inward is applied, and one step may overshoot
            // because the check runs before the add.
            if (pointerCount == 2) {
                //放大后地宽度超出屏幕的宽度
                float realWidth = Math.abs((videoView.getScaleX() - 1) * videoWidth);
                float realHeight = Math.abs((videoView.getScaleY() - 1) * videoHeight);
                float focusX = (event.getX(0) + event.getX(1)) / 2;   //计算当前双指滑动点的坐标x
                float focusY = (event.getY(0) + event.getY(1)) / 2;   //计算当前双指滑动点的坐标y
                float dx = focusX - mLastFocusX;
                float dy = focusY - mLastFocusY;

                if (Float.compare(this.mTranslationX,-realWidth) > 0 && Float.compare(this.mTranslationX, realWidth) < 0) {
                    //在最大边界(realwidth)和最小边界(-realwidth)之间
                    mTranslationX += dx;
                    mLastFocusX = focusX;
                }else {
                    if (Float.compare(this.mTranslationX,-realWidth) <= 0) {
                        if (dx > 0) {
                            mTranslationX += dx;
                            mLastFocusX = focusX;
                        }
                    } else {
                        if (dx < 0) {
                            mTranslationX += dx;
                            mLastFocusX = focusX;
                        }
                    }
                }
                videoView.setTranslationX(mTranslationX);

                if (Float.compare(this.mTranslationY,-realHeight) > 0 && Float.compare(this.mTranslationY, realHeight) < 0) {
                    mTranslationY += dy;
                    mLastFocusY = focusY;
                }else {
                    if (Float.compare(this.mTranslationY,-realHeight) <= 0) {
                        if (dy > 0) {
                            mTranslationY += dy;
                            mLastFocusY = focusY;
                        }
                    } else {
                        if (dy < 0) {
                            mTranslationY += dy;
                            mLastFocusY = focusY;
                        }
                    }
                }
                videoView.setTranslationY(mTranslationY);
            }
            //计算videoView的真实边界
            int mVideoViewWidthA = (screenWidth - videoWidth) / 2;
            int mVideoViewWidthB = (screenWidth + videoWidth) / 2;
            // Snapping happens only on release, so the pan can stray during the gesture and
            // settles once the finger lifts.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                //缩放有可能会越过左边边界
                int[] ints = new int[2];
                videoView.getLocationOnScreen(ints);
                int mVideoViewX = ints[0];
                // A scaled view must cover the unscaled edges. Example: at scale 1.5 and width
                // 1000 with the left at 100, it shifts 60 px left to 40, and its right edge at
                // 1540 already passes 1040.
                if (videoView.getScaleX() > 1) {
                    if (mVideoViewX > mVideoViewWidthA) {
                        mTranslationX -= mVideoViewX - mVideoViewWidthA;
                        videoView.setTranslationX(mTranslationX);
                    }
                    if ((videoWidth * videoView.getScaleX() + mVideoViewX) < mVideoViewWidthB) {
                        mTranslationX += mVideoViewWidthB - videoWidth * videoView.getScaleX() - mVideoViewX;
                        videoView.setTranslationX(mTranslationX);
                    }
                } else {
                    // At scale 1 or less, the X scale, position and translation are reset, and the
                    // pivot flag is set again.
                    videoView.setScaleX(1);
                    mMSetPivot = true;
                    videoView.setX(videoView.getLeft());
                    mTranslationX = 0;
                }

                // Y is only reset when not enlarged; a scaled-up Y keeps its pan without edge
                // snapping.
                if (videoView.getScaleY() <= 1) {
                    videoView.setScaleY(1);
                    mMSetPivot = true;
                    videoView.setY(videoView.getTop());
                    mTranslationY = 0;
                }
            }
        }
        return true;
    }

    public void setMSetPivot(boolean mSetPivot) {
        this.mMSetPivot = mSetPivot;
    }

    /**
     * Must be called before touch events arrive, otherwise getVideoView returns null and every
     * touch returns false.
     */
    public void setVideoViewFetcher(VideoViewFetcher fetcher) {
        videoViewFetcher = fetcher;
    }

}
