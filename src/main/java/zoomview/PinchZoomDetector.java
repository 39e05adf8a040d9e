/*
 * Keeps the state of a two-finger pinch between events: the previous event, the focus point, the
 * per-axis finger distances and pressure sums, and span values reset to -1 on each update.
 * updateSpan needs lastEvent to be set and both events to carry at least two pointers. reset
 * recycles that event and clears the scaling flags.
 */
package zoomview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.drasavik.main.ui.activity.PreviewImageActivity;

import app.log.Logger2;

/**
 * State of the image preview's two-finger zoom; the preview's touch listener runs the events
 * through it. A pinch that starts within edgeMargin of the screen's edge waits until both fingers
 * are inside.
 */
public final class PinchZoomDetector {
    public static final Logger2 LOG = new Logger2("PinchZoomDetector");

    public final Context context;
    public final PreviewImageActivity.DoubleTapZoomListener zoomListener;
    public final float edgeMargin;
    public float maxX;
    public float maxY;
    public boolean scaling;
    public boolean partiallyInside;
    /** The previous event of the pinch. */
    public MotionEvent lastEvent;
    public float focusX;
    public float focusY;
    /** Finger distance on each axis in the current event. */
    public float initialDx;
    public float initialDy;
    /** Finger distance on each axis in the previous event. */
    public float dx;
    public float dy;
    /** Finger pressure in the current and in the previous event. */
    public float spanX;
    public float spanY;
    /** Current span, previous span and their ratio; -1 until worked out. */
    public float initialSpan = -1.0f;
    public float span = -1.0f;
    public float spanRatio = -1.0f;

    public PinchZoomDetector(Context context, PreviewImageActivity.DoubleTapZoomListener listener) {
        this.context = context;
        this.zoomListener = listener;
        // The system edge slop, in pixels scaled to the screen.
        this.edgeMargin = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    /** Takes the finger distances and pressures of ev and of the previous event. */
    public void updateSpan(MotionEvent ev) {
        MotionEvent prev = lastEvent;
        // The spans are cleared on every update, so no span from the previous pair of events
        // survives as current.
        initialSpan = -1.0f;
        span = -1.0f;
        spanRatio = -1.0f;
        float px0 = prev.getX(0);
        float py0 = prev.getY(0);
        float cx0 = ev.getX(0);
        float cy0 = ev.getY(0);
        dx = prev.getX(1) - px0;
        dy = prev.getY(1) - py0;
        initialDx = ev.getX(1) - cx0;
        initialDy = ev.getY(1) - cy0;
        // The focus is the midpoint of the current fingers. Example: fingers at (100, 200) and
        // (300, 400) give deltas of 200 and 200, and a focus of (200, 300).
        focusX = cx0 + initialDx * 0.5f;
        focusY = cy0 + initialDy * 0.5f;
        spanX = ev.getPressure(0) + ev.getPressure(1);
        spanY = prev.getPressure(0) + prev.getPressure(1);
    }

    /** Ends the pinch and drops its events. */
    public void reset() {
        if (lastEvent != null) {
            // A recycled event goes back to the pool and must not be touched again, so the field
            // is nulled.
            lastEvent.recycle();
            lastEvent = null;
        }
        scaling = false;
        partiallyInside = false;
    }

    /** Told when a pinch ends. */
    public abstract static class OnZoomListener {
        public abstract void onZoomEnd();
    }
}
