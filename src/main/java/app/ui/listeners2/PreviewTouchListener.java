/*
 * Routes every touch on the image preview through three stages. First, a single-finger tracker
 * handles taps, double-tap zoom, timers, pans and a downward fling that closes the screen. Second,
 * a two-finger tracker scales the current ZoomImageView. Third, the ViewPager receives the event
 * unless a zoomed image overflows both sides. Gesture state lives in the activity's panDetector
 * and scaleDetector; the down event schedules handler messages 1, 2 and 3, and later events cancel
 * them. A pinch sets dragLocked, which turns off the single-finger stage and sends events straight
 * to the pager.
 */
package app.ui.listeners2;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import app.log.Logger2;

import com.drasavik.main.ui.activity.PreviewImageActivity;

import zoomview.PanGestureDetector;
import zoomview.PinchZoomDetector;
import zoomview.RotatedBitmap;
import zoomview.ZoomImageView;

public final class PreviewTouchListener implements View.OnTouchListener {
    public final PreviewImageActivity activity;

    public PreviewTouchListener(PreviewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        Logger2 logger2 = PreviewImageActivity.LOG;
        PreviewImageActivity activity = this.activity;
        // While dragLocked or busy is set, the single-finger stage is skipped and no velocity is
        // tracked. The pager stage still runs, and so does the pinch stage unless busy is set.
        if (!activity.dragLocked && !activity.busy) {
            PanGestureDetector detector = activity.panDetector;
            int longPressTimeout = PanGestureDetector.LONG_PRESS_TIMEOUT;
            int doubleTapTimeout = PanGestureDetector.DOUBLE_TAP_TIMEOUT;
            PreviewImageActivity.PanListener gestureListener = detector.panListener;
            Handler handler = detector.handler;
            int action = ev.getAction();
            float y = ev.getY();
            float x = ev.getX();
            // The tracker is created on the first event and released on up or cancel, so each
            // gesture starts with an empty velocity history.
            if (detector.velocityTracker == null) {
                detector.velocityTracker = VelocityTracker.obtain();
            }
            detector.velocityTracker.addMovement(ev);
            // Masking with 255 keeps the action code alone: 0 is down, 1 is up, 2 is move and 3 is
            // cancel.
            switch (action & 255) {
                case 0:
                    // A second down counts as a double tap only when all of these hold: a message
                    // 3 timer is still pending, both stored events exist, mayBeDoubleTap survived
                    // the first tap, and the gap since the previous up is within doubleTapTimeout.
                    // Otherwise a fresh message 3 timer is started.
                    if (detector.gestureListener != null) {
                        boolean hadTapMessage = handler.hasMessages(3);
                        if (hadTapMessage) handler.removeMessages(3);
                        if (detector.lastDownEvent == null || detector.lastTapEvent == null || !hadTapMessage || !detector.mayBeDoubleTap || ev.getEventTime() - detector.lastTapEvent.getEventTime() > doubleTapTimeout) {
                            handler.sendEmptyMessageDelayed(3, doubleTapTimeout);
                        } else {
                            int deltaX = (int) detector.lastDownEvent.getX() - (int) ev.getX();
                            int deltaY = (int) detector.lastDownEvent.getY() - (int) ev.getY();
                            // The two downs must also lie within the double-tap slop, compared as
                            // squared distances to avoid a square root. For example, offsets of 30
                            // and 40 px give 2500, which must be below doubleTapSlopSquared.
                            if (deltaY * deltaY + deltaX * deltaX < detector.doubleTapSlopSquared) {
                                detector.doubleTapDragging = true;
                                // Double tap: toggle between the zoomed-in and the fitted scale around the tap point
                                MotionEvent tapEvent = detector.lastDownEvent;
                                // The double-tap zoom runs on the second down, not on its up, and
                                // uses the first down's position as the tap point.
                                PreviewImageActivity activity2 = detector.gestureListener.activity;
                                if (!activity2.zoomDisabled) {
                                    View currentView = activity2.getCurrentView();
                                    if (currentView instanceof ZoomImageView) {
                                        ZoomImageView zoomImageView = (ZoomImageView) currentView;
                                        Matrix suppMatrix = zoomImageView.suppMatrix;
                                        // Images with a base scale under 1 toggle around scale 2:
                                        // above it they return to 1, otherwise they zoom to a
                                        // fixed 3. Other images toggle between minZoom and maxZoom
                                        // at the midpoint; with 1 and 4, a scale above 2.5 zooms
                                        // out.
                                        if (zoomImageView.baseScale < 1.0f) {
                                            if (zoomImageView.getScale() > 2.0f) {
                                                zoomImageView.zoomTo(1.0f, zoomImageView.getWidth() / 2.0f, zoomImageView.getHeight() / 2.0f);
                                            } else {
                                                float tapX = tapEvent.getX();
                                                float tapY = tapEvent.getY();
                                                float centerX = zoomImageView.getWidth() / 2.0f;
                                                float centerY = zoomImageView.getHeight() / 2.0f;
                                                // Zooming in first shifts the tapped point to the
                                                // view centre and applies that matrix, then scales
                                                // about the centre, so the tapped spot ends up in
                                                // the middle.
                                                suppMatrix.postTranslate(centerX - tapX, centerY - tapY);
                                                zoomImageView.setImageMatrix(zoomImageView.getImageViewMatrix());
                                                zoomImageView.zoomTo(3.0f, centerX, centerY);
                                            }
                                        } else {
                                            float scale = zoomImageView.getScale();
                                            float minZoomScale = zoomImageView.minZoom;
                                            float maxZoomScale = zoomImageView.maxZoom;
                                            if (scale > (minZoomScale + maxZoomScale) / 2.0f) {
                                                zoomImageView.zoomTo(minZoomScale, zoomImageView.getWidth() / 2.0f, zoomImageView.getHeight() / 2.0f);
                                            } else {
                                                float tapX = tapEvent.getX();
                                                float tapY = tapEvent.getY();
                                                float centerX = zoomImageView.getWidth() / 2.0f;
                                                float centerY = zoomImageView.getHeight() / 2.0f;
                                                suppMatrix.postTranslate(centerX - tapX, centerY - tapY);
                                                zoomImageView.setImageMatrix(zoomImageView.getImageViewMatrix());
                                                zoomImageView.zoomTo(maxZoomScale, centerX, centerY);
                                            }
                                        }
                                        // The stored scale is read again on up, where the
                                        // fling-to-close check only acts at scale 0 or 1.
                                        activity2.currentScale = zoomImageView.getScale();
                                    }
                                }
                            } else {
                                handler.sendEmptyMessageDelayed(3, doubleTapTimeout);
                            }
                        }
                    }
                    // Each down records the start point and keeps its own copy of the event. The
                    // previous copy is recycled first, because MotionEvent.obtain hands out pooled
                    // events that must be released.
                    detector.downX = x;
                    detector.downY = y;
                    if (detector.lastDownEvent != null) detector.lastDownEvent.recycle();
                    detector.lastDownEvent = MotionEvent.obtain(ev);
                    detector.mayBeTap = detector.mayBeDoubleTap = detector.isDown = true;
                    detector.longPressed = false;
                    // The message 2 timer is armed only when longPressEnabled is set, and fires
                    // SHOW_PRESS_DELAY later than message 1. Both are timed from the event's down
                    // time, not from now.
                    if (detector.longPressEnabled) {
                        handler.removeMessages(2);
                        handler.sendEmptyMessageAtTime(2, detector.lastDownEvent.getDownTime() + longPressTimeout + PanGestureDetector.SHOW_PRESS_DELAY);
                    }
                    handler.sendEmptyMessageAtTime(1, detector.lastDownEvent.getDownTime() + longPressTimeout);
                    gestureListener.getClass();
                    break;
                case 1:
                    detector.isDown = false;
                    // The up event is copied before branching and stored as lastTapEvent
                    // afterwards. The next down measures its double-tap gap against this copy.
                    MotionEvent motionEvent = MotionEvent.obtain(ev);
                    if (detector.doubleTapDragging) {
                        detector.gestureListener.getClass();
                    } else if (detector.longPressed) {
                        handler.removeMessages(3);
                        detector.longPressed = false;
                    } else if (detector.mayBeTap) {
                        gestureListener.getClass();
                    } else {
                        // Only a gesture that has already panned reaches this branch. Velocity is
                        // computed in pixels per second and capped at maxFlingVelocity.
                        VelocityTracker velocityTracker = detector.velocityTracker;
                        velocityTracker.computeCurrentVelocity(1000, detector.maxFlingVelocity);
                        float yVelocity = velocityTracker.getYVelocity();
                        float xVelocity = velocityTracker.getXVelocity();
                        if (Math.abs(yVelocity) > detector.minFlingVelocity || Math.abs(xVelocity) > detector.minFlingVelocity) {
                            MotionEvent down = detector.lastDownEvent;
                            PreviewImageActivity activity2 = gestureListener.activity;
                            float scale = activity2.currentScale;
                            // Closing needs four things: a speed above minFlingVelocity on either
                            // axis, a scale of 0 or 1, a downward speed above 200 px/s, and a drop
                            // of more than 200 px from the down point. A 250 px swipe down at 800
                            // px/s closes the screen; an upward swipe never does.
                            if ((scale == 0.0f || scale == 1.0f) && down != null) {
                                if (yVelocity > 200.0f && ev.getY() - down.getY() > 200.0f) {
                                    activity2.finish();
                                }
                            }
                        }
                    }
                    gestureListener.getClass();
                    // Releases the per-gesture tracker and cancels timers 1 and 2. Timer 3 is left
                    // pending so that a following down can be recognised as a double tap.
                    if (detector.lastTapEvent != null) detector.lastTapEvent.recycle();
                    detector.lastTapEvent = motionEvent;
                    detector.velocityTracker.recycle();
                    detector.velocityTracker = null;
                    detector.doubleTapDragging = false;
                    handler.removeMessages(1);
                    handler.removeMessages(2);
                    break;
                case 2:
                    if (detector.longPressed) {
                        Log.d( PanGestureDetector.TAG, "gesture move break");
                    } else {
                        // Scroll deltas are measured from the last point that produced a pan,
                        // because downX and downY move forward after each pan.
                        float scrollX = detector.downX - x;
                        float scrollY = detector.downY - y;
                        if (detector.doubleTapDragging) {
                            detector.gestureListener.getClass();
                        } else if (detector.mayBeTap) {
                            int deltaX = (int) (x - detector.lastDownEvent.getX());
                            int deltaY = (int) (y - detector.lastDownEvent.getY());
                            int distance = (deltaX * deltaX) + (deltaY * deltaY);
                            if (distance > detector.touchSlopSquared) {
                                gestureListener.onPan( scrollX,  scrollY);
                                detector.downX = x;
                                detector.downY = y;
                                detector.mayBeTap = false;
                                handler.removeMessages(3);
                                handler.removeMessages(1);
                                handler.removeMessages(2);
                            }
                            if (distance > detector.tapSlopSquared) {
                                detector.mayBeDoubleTap = false;
                            }
                        } else if (Math.abs(scrollX) >= 1.0f || Math.abs(scrollY) >= 1.0f) {
                            gestureListener.onPan( scrollX,  scrollY);
                            detector.downX = x;
                            detector.downY = y;
                        }
                    }
                    break;
                case 3:
                    // A cancel clears every timer, the tracker and the drag flags without
                    // recording a tap event.
                    handler.removeMessages(1);
                    handler.removeMessages(2);
                    handler.removeMessages(3);
                    detector.velocityTracker.recycle();
                    detector.velocityTracker = null;
                    detector.doubleTapDragging = false;
                    detector.isDown = false;
                    if (detector.longPressed) detector.longPressed = false;
                    break;
                default:
                    break;
            }
        }
        // The pinch stage runs on any event with two or more pointers, independent of the
        // single-finger stage, unless busy is set.
        if (ev.getPointerCount() >= 2 && !activity.busy) {
            PinchZoomDetector scaleDetector = activity.scaleDetector;
            float triggerMargin = scaleDetector.edgeMargin;
            PreviewImageActivity.DoubleTapZoomListener listener = scaleDetector.zoomListener;
            int action = ev.getAction();
            // While scaling, a move (2) updates the zoom. A cancel (3) or a secondary pointer
            // going up (6) ends the pinch and resets the detector.
            if (scaleDetector.scaling) {
                switch (action & 255) {
                    case 2:
                        scaleDetector.updateSpan(ev);
                        float focusX = ev.getX(0);
                        scaleDetector.focusX = (ev.getX(1) + focusX) / 2.0f;
                        float pointerY = ev.getY(0);
                        float focusY = (ev.getY(1) + pointerY) / 2.0f;
                        // A move is applied only when spanX / spanY exceeds 0.67. For example,
                        // spans of 300 and 400 give 0.75 and are applied, while 200 and 400 give
                        // 0.5 and are skipped.
                        float spanRatio = scaleDetector.spanX / scaleDetector.spanY;
                        if (spanRatio > 0.67f) {
                            float pivotX = scaleDetector.focusX;
                            PreviewImageActivity activity2 = listener.activity;
                            View currentView = activity2.getCurrentView();
                            if (currentView instanceof ZoomImageView) {
                                ZoomImageView zoomImageView = (ZoomImageView) currentView;
                                float currentScale = zoomImageView.getScale();
                                // spanRatio, initialSpan and span are computed only while they
                                // hold -1. Each span is the hypotenuse of its stored deltas, so
                                // deltas of 30,40 and 60,80 give 50 and 100, a ratio of 0.5.
                                if (scaleDetector.spanRatio == -1.0f) {
                                    if (scaleDetector.initialSpan == -1.0f) {
                                        scaleDetector.initialSpan = (float) Math.sqrt(scaleDetector.initialDy * scaleDetector.initialDy + scaleDetector.initialDx * scaleDetector.initialDx);
                                    }
                                    float numerator = scaleDetector.initialSpan;
                                    if (scaleDetector.span == -1.0f) {
                                        scaleDetector.span = (float) Math.sqrt(scaleDetector.dy * scaleDetector.dy + scaleDetector.dx * scaleDetector.dx);
                                    }
                                    scaleDetector.spanRatio = numerator / scaleDetector.span;
                                }
                                // The new scale is stored on the activity and divided by the
                                // view's present scale to get a relative factor. postScale applies
                                // that factor about the midpoint of the two fingers; going from 2
                                // to 3 posts 1.5.
                                currentScale = activity2.currentScale = currentScale * scaleDetector.spanRatio;
                                listener.pivotX = pivotX;
                                listener.pivotY = focusY;
                                if (scaleDetector.scaling) {
                                    float scaleDelta = currentScale / zoomImageView.getScale();
                                    zoomImageView.suppMatrix.postScale(scaleDelta, scaleDelta, pivotX, focusY);
                                    zoomImageView.setImageMatrix(zoomImageView.getImageViewMatrix());
                                }
                                // lastEvent is replaced by a copy of this move, and the old copy
                                // is recycled.
                                scaleDetector.lastEvent.recycle();
                                scaleDetector.lastEvent = MotionEvent.obtain(ev);
                            }
                        }
                        break;
                    case 3:
                        // onZoomEnd is skipped when partiallyInside is set. The detector is reset
                        // in either case.
                        if (!scaleDetector.partiallyInside)
                            listener.onZoomEnd();
                        scaleDetector.reset();
                        break;
                    case 6:
                        scaleDetector.updateSpan(ev);
                        if (!scaleDetector.partiallyInside)
                            listener.onZoomEnd();
                        scaleDetector.reset();
                        break;
                    default:
                        break;
                }
            } else {
                switch (action & 255) {
                    case 2:
                        // A pinch that began with a finger outside the margin box starts scaling
                        // only once both pointers are inside it. Starting also sets dragLocked, so
                        // the pager receives the following events.
                        if (scaleDetector.partiallyInside) {
                            float maxX = scaleDetector.maxX;
                            float maxY = scaleDetector.maxY;
                            float earlyScaleThreshold = triggerMargin;
                            float ptr0rawX = ev.getRawX();
                            float ptr0rawY = ev.getRawY();
                            // getRawX and getRawY give screen coordinates for the first pointer
                            // only. The second pointer's screen position is therefore its view
                            // position plus the first pointer's view-to-screen offset.
                            float xOffset = ev.getRawX() - ev.getX();
                            float ptr1rawX = ev.getX(1) + xOffset;
                            float yOffset = ev.getRawY() - ev.getY();
                            float ptr1rawY = ev.getY(1) + yOffset;
                            boolean ptr0inside = !(ptr0rawX < earlyScaleThreshold || ptr0rawY < earlyScaleThreshold || ptr0rawX > maxX || ptr0rawY > maxY);
                            boolean ptr1inside = !(ptr1rawX < earlyScaleThreshold || ptr1rawY < earlyScaleThreshold || ptr1rawX > maxX || ptr1rawY > maxY);
                            if (ptr0inside && ptr1inside) {
                                scaleDetector.partiallyInside = false;
                                listener.activity.dragLocked = true;
                                scaleDetector.scaling = true;
                            }
                        }
                        break;
                    // When a second finger lands, the box is rebuilt from the display size minus
                    // the margin for the right and bottom limits, with the margin itself as the
                    // left and top limit.
                    case 5: {
                        DisplayMetrics metrics = scaleDetector.context.getResources().getDisplayMetrics();
                        scaleDetector.maxX = metrics.widthPixels - triggerMargin;
                        scaleDetector.maxY = metrics.heightPixels - triggerMargin;
                        scaleDetector.reset();
                        scaleDetector.lastEvent = MotionEvent.obtain(ev);
                        // If updateSpan throws, the error is logged and no pinch starts on this
                        // event.
                        try {
                            scaleDetector.updateSpan(ev);
                        } catch (Exception ex) {
                            PinchZoomDetector.LOG.error(ex.getMessage(), ex);
                            break;
                        }
                        float maxX2 = scaleDetector.maxX;
                        float maxY2 = scaleDetector.maxY;
                        float earlyScaleThreshold = triggerMargin;
                        float ptr0rawX = ev.getRawX();
                        float ptr0rawY = ev.getRawY();
                        float xOffset = ev.getRawX() - ev.getX();
                        float ptr1rawX = ev.getX(1) + xOffset;
                        float yOffset = ev.getRawY() - ev.getY();
                        float ptr1rawY = ev.getY(1) + yOffset;
                        boolean ptr0inside = !(ptr0rawX < earlyScaleThreshold || ptr0rawY < earlyScaleThreshold || ptr0rawX > maxX2 || ptr0rawY > maxY2);
                        boolean ptr1inside = !(ptr1rawX < earlyScaleThreshold || ptr1rawY < earlyScaleThreshold || ptr1rawX > maxX2 || ptr1rawY > maxY2);
                        // If either finger lies outside the box, the pinch is deferred by setting
                        // partiallyInside. Only with both fingers inside does scaling start at
                        // once. With a margin of 50 on a 1080 px wide display, x from 50 to 1030
                        // counts as inside.
                        if (!ptr0inside && !ptr1inside) {
                            scaleDetector.partiallyInside = true;
                        } else if (!ptr0inside) {
                            scaleDetector.partiallyInside = true;
                        } else if (!ptr1inside) {
                            scaleDetector.partiallyInside = true;
                        } else {
                            listener.activity.dragLocked = true;
                            scaleDetector.scaling = true;
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        View currentView = activity.getCurrentView();
        if (currentView instanceof ZoomImageView) {
            ZoomImageView zoomImageView = (ZoomImageView) currentView;
            RotatedBitmap imageHolder = zoomImageView.imageHolder;
            // When there is no bitmap, or while dragLocked is set, the pager receives the event
            // unconditionally.
            if (imageHolder.bitmap == null || activity.dragLocked) {
                try {
                    // Pager errors are logged and swallowed, so the touch is still reported as
                    // handled.
                    activity.viewPager.onTouchEvent(ev);
                } catch (Exception e) {
                    logger2.error(null, e);
                }
            } else {
                // Otherwise the bitmap bounds are mapped into view coordinates. The pager is
                // skipped only when the image overflows both the left and right edges by more than
                // 0.1 px. In a 1080 px view, bounds from -200 to 1400 keep the event from the
                // pager, while bounds from 0 to 1400 pass it on.
                Matrix imageViewMatrix = zoomImageView.getImageViewMatrix();
                RectF imageBounds = new RectF( 0.0f,  0.0f, imageHolder.bitmap.getWidth(), imageHolder.bitmap.getHeight());
                imageViewMatrix.mapRect(imageBounds);
                final double epsilon = 0.1;
                if (!(imageBounds.right > zoomImageView.getWidth() + epsilon) || !(imageBounds.left < -epsilon)) {
                    try {
                        activity.viewPager.onTouchEvent(ev);
                    } catch (Exception e) {
                        logger2.error(null, e);
                    }
                }
            }
        } else {
            try {
                activity.viewPager.onTouchEvent(ev);
            } catch (Exception e) {
                logger2.error(null, e);
            }
        }
        // Returning true consumes every event, including the down, which keeps the rest of each
        // gesture coming to this listener.
        return true;
    }
}
