/*
 * Holds the fields a one-finger gesture detector needs: the last down and tap events, a velocity
 * tracker, flags for the gesture in progress, and slop and fling limits read from the device's
 * ViewConfiguration. Its main-looper handler takes the delayed messages. Only the long-press
 * message has an effect here: it cancels a pending tap and sets longPressed.
 */
package zoomview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.drasavik.main.ui.activity.PreviewImageActivity;

/**
 * State of the image preview's one-finger gestures (taps, double taps, long presses, pans and
 * flings); the preview's touch listener runs the events through it. Handler messages: 1 show
 * press, 2 long press, 3 tap.
 */
public final class PanGestureDetector {
    public static final String TAG = "PanGestureDetector";
    /**
     * These timeouts are static, so they are read from ViewConfiguration's defaults once per
     * process.
     */
    public static final int LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
    public static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
    public static final int SHOW_PRESS_DELAY = ViewConfiguration.getTapTimeout();

    public final PreviewImageActivity.PanListener panListener;
    /** Gets the double taps; the same listener as panListener. */
    public final PreviewImageActivity.PanListener gestureListener;
    public final Handler handler;
    public VelocityTracker velocityTracker;
    public MotionEvent lastDownEvent;
    public MotionEvent lastTapEvent;
    public float downX;
    public float downY;
    public boolean isDown;
    public boolean mayBeTap;
    public boolean mayBeDoubleTap;
    public boolean doubleTapDragging;
    public boolean longPressed;
    public boolean longPressEnabled = true;
    /**
     * Slops are kept squared so a move can be compared with dx*dx + dy*dy without a square root;
     * for example, a touch slop of 8 pixels is stored as 64.
     */
    public final int touchSlopSquared;
    public final int tapSlopSquared;
    public final int doubleTapSlopSquared;
    public final int minFlingVelocity;
    public final int maxFlingVelocity;

    public PanGestureDetector(Context context, PreviewImageActivity.PanListener listener) {
        this.panListener = listener;
        this.gestureListener = listener;
        // The handler runs on the main looper, so longPressed is written on the main thread.
        this.handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 2) {
                // A long press ends the chance of a tap.
                msg.getTarget().removeMessages(3);
                longPressed = true;
            }
            return true;
        });
        ViewConfiguration configuration = ViewConfiguration.get(context);
        int touchSlop = configuration.getScaledTouchSlop();
        int doubleTapSlop = configuration.getScaledDoubleTapSlop();
        touchSlopSquared = touchSlop * touchSlop;
        tapSlopSquared = touchSlop * touchSlop;
        doubleTapSlopSquared = doubleTapSlop * doubleTapSlop;
        // Fling velocities are in pixels per second, scaled to the screen density.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /** Receives the pans, in pixels moved since the last one. */
    public abstract static class OnPanListener {
        public abstract boolean onPan(float dx, float dy);
    }
}
