/*
 * The touch layer over the video. It also holds the overlay views: album cover, seek text,
 * double-tap arrows and labels, and volume icon. A GestureDetector turns raw touches into three
 * gestures. A confirmed single tap becomes performClick. A double tap on the left or right half
 * runs onMultiTap, which steps the position by 10 s per tap and asks the page to seek. A long
 * press starts a 2x speed, which the next finger lift or cancel ends. Repeated double taps on the
 * same side build one run that ends 800 ms after the last tap, through pendingExit.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import app.capture.VideoPlayerUtils;
import app.log.Logger2;
import app.task.VideoTask;
import app.util.StringUtils;
import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * The touch layer over the player: a tap toggles the controls (a click), a double tap on the left
 * or right half seeks back or forward, a long press plays fast until the finger lifts. It also
 * holds the seek text shown while dragging and the album cover of audio. Built in code.
 */
public class VideoCoverView extends FrameLayout {
    public static final Logger2 LOG = new Logger2("VideoCoverView");
    /** One double-tap step, in milliseconds. */
    public static final long MULTI_TAP_STEP_MS = 10000L;
    /**
     * The run ends this long after the latest tap, because each tap reposts the exit task.
     */
    public static final long MULTI_TAP_TIMEOUT_MS = 800L;
    /**
     * The speed passed to onSpeedGesture on a long press.
     */
    public static final float LONG_PRESS_SPEED = 2.0f;

    /** What the cover asks of the page. */
    public interface ActionListener {
        /** A speed above 0 starts a temporary speed; 0 ends it. */
        void onSpeedGesture(float speed);

        void onSeek(long positionMs);
    }

    /** Gives the view that shows the video (the fit-screen and zoom target). */
    public interface VideoViewFetcher {
        View fetchVideoView();
    }

    public enum MultiTapType { Left, Right }

    /** The target of a volume value; it reaches this view through owner. */
    public final class VolumeListener {
        public final VideoCoverView owner = VideoCoverView.this;
    }

    public final Context context;
    public final View topView;
    public final View bottomView;
    public final FrameLayout albumCoverLayout;
    public final TextView seekTextView;
    public final View primaryOverlay;
    public final View secondaryOverlay;
    public final ImageView backwardIndicator;
    public final ImageView forwardIndicator;
    public final TextView multiTapIndicator;
    public final ImageView volumeIcon;
    public final GestureDetector gestureDetector;

    public ActionListener actionListener;
    public VideoViewFetcher videoViewFetcher;
    /**
     * null until the first double tap. When the side changes, the tap count starts over.
     */
    public MultiTapType onGoingMultiTapType;
    public long tapTime;
    public int tapCount;
    public boolean touchEnabled = true;
    public boolean gestureEnabled = true;
    public boolean forceVisible;
    /**
     * Long-press speed works only while this is true, and setIsInRemoteMode clears it.
     */
    public boolean localPlayback = true;
    public boolean mIsLocked;
    public boolean inRemoteMode;
    public boolean mSetPivot;
    public boolean speedGestureOn;
    public float volume;
    public float pivotOffsetX;
    public float pivotOffsetY;
    public float mTranslationX;
    public float mTranslationY;
    /**
     * -1 in both A-B fields means no range.
     */
    public long abLoopStart = -1L;
    public long abLoopEnd = -1L;
    /**
     * The position the double-tap steps start from. onMultiTap advances it itself, so quick taps
     * keep adding up.
     */
    public long mCurrentPosition;
    public long duration;
    /**
     * Empty until updateSeekText formats a label, so showSeekLabel before that shows no text.
     */
    public String seekLabel = "";
    public ArrayList bookmarks = new ArrayList<>();

    public VideoCoverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        albumCoverLayout = new FrameLayout(context);
        // Children are drawn in the order they are added, so the album cover is at the back and
        // the volume icon at the front.
        albumCoverLayout.setVisibility(GONE);
        addView(albumCoverLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        topView = top;
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        bottomView = new LinearLayout(context);
        addView(bottomView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        seekTextView = new TextView(context);
        seekTextView.setVisibility(GONE);
        addView(seekTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        primaryOverlay = new View(context);
        primaryOverlay.setVisibility(GONE);
        addView(primaryOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        secondaryOverlay = new View(context);
        secondaryOverlay.setVisibility(GONE);
        addView(secondaryOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        backwardIndicator = new ImageView(context);
        backwardIndicator.setImageResource(R.drawable.ic_vector_backward_enabled);
        // The arrows and tap label use INVISIBLE rather than GONE, so their place in the layout is
        // kept while hidden.
        backwardIndicator.setVisibility(INVISIBLE);
        addView(backwardIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        forwardIndicator = new ImageView(context);
        forwardIndicator.setImageResource(R.drawable.ic_vector_forward_enabled);
        forwardIndicator.setVisibility(INVISIBLE);
        addView(forwardIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        multiTapIndicator = new TextView(context);
        multiTapIndicator.setVisibility(INVISIBLE);
        addView(multiTapIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));

        volumeIcon = new ImageView(context);
        volumeIcon.setImageResource(R.drawable.ic_video_sound);
        volumeIcon.setVisibility(GONE);
        addView(volumeIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down makes the detector receive the rest of the gesture.
                // Without it, taps, double taps and long presses would not be seen.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap arrives only after the double-tap window has passed, so
                // the controls toggle a little after a lone tap.
                performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When disabled, locked or without a listener, the double tap is not handled. This
                // check is what lets onMultiTap call actionListener without its own null check.
                if (!gestureEnabled || mIsLocked || actionListener == null) {
                    return false;
                }
                // The view is split at its middle. For example, with width 1080, a tap at x 300
                // steps back and a tap at x 800 steps forward.
                onMultiTap(e.getX() < getWidth() / 2.0f ? MultiTapType.Left : MultiTapType.Right);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (gestureEnabled && !mIsLocked && localPlayback && actionListener != null) {
                    // The flag marks that the next lift must end the temporary speed.
                    speedGestureOn = true;
                    actionListener.onSpeedGesture(LONG_PRESS_SPEED);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            // With touch off, every event goes unhandled and nothing here reacts.
            return false;
        }
        int action = event.getActionMasked();
        // The lift that ends a long-press speed is consumed here and never reaches the detector,
        // so it is not also read as a tap.
        if (speedGestureOn && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            speedGestureOn = false;
            if (actionListener != null) {
                actionListener.onSpeedGesture(0.0f);
            }
            return true;
        }
        // Events the detector does not take fall through to the normal FrameLayout handling.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** Each tap of one side moves a further step; the state ends after a pause in tapping. */
    public final void onMultiTap(MultiTapType type) {
        if (onGoingMultiTapType != type) {
            // A tap on the other side starts a new run at count 0, so the label counts only
            // same-side taps.
            tapCount = 0;
        }
        onGoingMultiTapType = type;
        tapCount++;
        tapTime = System.currentTimeMillis();
        // Going back stops at 0. Going forward stops at duration only when the duration is known
        // and positive. For example, at 115000 ms with duration 120000, a right tap gives 120000.
        // At 5000 ms, a left tap gives 0.
        long target = type == MultiTapType.Left
                ? Math.max(0L, mCurrentPosition - MULTI_TAP_STEP_MS)
                : (duration > 0L ? Math.min(duration, mCurrentPosition + MULTI_TAP_STEP_MS) : mCurrentPosition + MULTI_TAP_STEP_MS);
        mCurrentPosition = target;
        (type == MultiTapType.Left ? backwardIndicator : forwardIndicator).setVisibility(VISIBLE);
        // The label shows the total for the run, tapCount times 10 s. The third right-side tap
        // shows "+30s".
        multiTapIndicator.setText((type == MultiTapType.Left ? "-" : "+") + (tapCount * MULTI_TAP_STEP_MS / 1000L) + "s");
        multiTapIndicator.setVisibility(VISIBLE);
        primaryOverlay.setVisibility(VISIBLE);
        // actionListener must be non-null here. The only caller shown, onDoubleTap, checks this
        // first.
        actionListener.onSeek(target);
        VideoTask exitTask = new VideoTask(this, 3);
        // The earlier exit task is removed before the new one is posted, so the run ends
        // MULTI_TAP_TIMEOUT_MS after the latest tap.
        removeCallbacks(pendingExit);
        pendingExit = exitTask;
        postDelayed(exitTask, MULTI_TAP_TIMEOUT_MS);
    }

    /**
     * The exit task waiting for the current run to end. It is replaced on every tap.
     */
    public Runnable pendingExit;

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public void setVideoViewFetcher(VideoViewFetcher fetcher) {
        videoViewFetcher = fetcher;
    }

    public View getTopViewContainer() {
        return topView;
    }

    public void setMSetPivot(boolean setPivot) {
        mSetPivot = setPivot;
    }

    public void setIsInRemoteMode(boolean remote) {
        inRemoteMode = remote;
        // Remote mode also turns off localPlayback, which blocks the long-press speed gesture.
        localPlayback = !remote;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setBookmarks(ArrayList bookmarks) {
        // A null list becomes an empty list.
        this.bookmarks = bookmarks != null ? bookmarks : new ArrayList<>();
    }

    /** "current / total" as the seek text shows it. */
    public String formatSeekLabel(long positionMs) {
        // Both parts use the same formatting as the bottom bar's time texts.
        return StringUtils.formatHms(VideoPlayerUtils.millisToSeconds(positionMs)) + " / "
                + StringUtils.formatHms(VideoPlayerUtils.millisToSeconds(duration));
    }

    public void showSeekLabel(boolean show) {
        // Shows whatever seekLabel last held. It does not reformat it.
        seekTextView.setText(seekLabel);
        seekTextView.setVisibility(show ? VISIBLE : GONE);
    }

    /** Shows the current position as seek text; with update false only the text changes. */
    public void updateSeekText(boolean update) {
        // The label is always rebuilt from mCurrentPosition and the stored duration.
        seekLabel = formatSeekLabel(mCurrentPosition);
        seekTextView.setText(seekLabel);
        if (update) {
            seekTextView.setVisibility(VISIBLE);
        }
    }

    public void hideSeekText() {
        seekTextView.setVisibility(GONE);
    }

    public void refresh() {
        // refresh updates the text only while the seek text is already visible. It never makes it
        // appear.
        if (seekTextView.getVisibility() == VISIBLE) {
            updateSeekText(false);
        }
        invalidate();
    }
}
