/*
 * Drag-to-select for a RecyclerView, with auto-scroll while the finger rests near the top or
 * bottom edge. A caller arms it with startSelection; while armed, onInterceptTouchEvent claims the
 * gesture and onTouchEvent follows the finger. selectItemsAt turns the item under the finger into
 * an inclusive range from the anchor and reports only the edges that changed through
 * SelectionListener.onRangeChanged. In the edge zones a frame loop scrolls the list and keeps
 * selecting at the last edge position. Lifting or cancelling resets all state and calls
 * onSelectionEnd.
 */
package browser;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import scroll.ScrollerHolder;

public final class FastScroller implements RecyclerView.OnItemTouchListener {
    
    /**
     * Set by onInterceptTouchEvent; the scroll loop and reset use it to post and remove frame
     * callbacks.
     */
    public RecyclerView rv;
    
    /**
     * Y below which downward auto-scroll runs: rvHeight minus edgeSize, computed on the first
     * onTouchEvent.
     */
    public int bottomEdge;
    
    /**
     * Y above which upward auto-scroll runs; set to a fixed 60 pixels on each intercepted event.
     */
    public int topEdge;
    
    public int rvHeight;
    
    /**
     * Last finger position inside an edge zone. Float.MIN_VALUE means outside, and the scroll loop
     * then skips selecting.
     */
    public float lastX;
    
    public float lastY;
    
    public boolean dragEnabled;
    
    /**
     * Anchor item, last item seen, and the inclusive range currently reported; -1 means none.
     */
    public int startPosition;
    public int lastPosition;
    public int rangeStart;
    public int rangeEnd;
    
    /**
     * Selection state of the anchor item when the drag began. Covered items get the opposite
     * state, and items the range leaves get this state back.
     */
    public boolean selectState;
    
    public ScrollerHolder scroller;
    
    /**
     * While either flag is set, MOVE events skip selecting and leave that to the scroll loop,
     * which uses lastX and lastY.
     */
    public boolean scrollingUp;
    public boolean scrollingDown;
    /**
     * Pixels per frame, negative for upward; the loop clamps it to at most 16 either way.
     */
    public int scrollSpeed;
    /**
     * Starts at -1 and becomes 0 once bottomEdge has been computed; nothing else in this class
     * changes it.
     */
    public float lastDirection;
    
    public final SelectionListener selectionListener;
    /**
     * 60 dp converted with the system display density, for example 180 pixels at density 3.
     */
    public final int edgeSize;
    
    // Keeps scrolling while the finger rests near the top or bottom edge
    public final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop stops once the OverScroller's 30-second run ends or is aborted. The
            // OverScroller only times the loop; the distance comes from scrollSpeed.
            if (scroller == null || !scroller.overScroller.computeScrollOffset()) {
                return;
            }
            final int speed = scrollSpeed > 0
                              ? Math.min(scrollSpeed, 16)
                              : Math.max(scrollSpeed, -16);
            rv.scrollBy(0, speed);
            // Reselects under the last edge position, so items keep joining the range while the
            // list moves under a still finger.
            if (lastX != Float.MIN_VALUE && lastY != Float.MIN_VALUE) {
                selectItemsAt(rv, lastX, lastY);
            }
            // Re-posting on each animation frame is what keeps the scroll going.
            rv.postOnAnimation(scrollRunnable);
        }
    };
    
    public FastScroller(@NonNull SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
        final DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        edgeSize = (int) (60f * displayMetrics.density);
        lastDirection = -1;
        selectState = false;
        // No scroller exists yet, so reset only clears fields and needs no RecyclerView.
        reset();
    }
    
    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
        // Intercepts only after startSelection has armed dragging and the adapter has at least one
        // item.
        if (dragEnabled && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() != 0) {
            final int action = event.getActionMasked();
            // A new down event clears any earlier selection. The event is still claimed, but
            // onTouchEvent ignores input until startSelection is called again.
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
                reset();
            }
            rv = recyclerView;
            rvHeight = recyclerView.getHeight();
            topEdge = 60;
            // Returning true sends the rest of the gesture to onTouchEvent instead of the list's
            // own scrolling.
            return true;
        }
        return false;
    }
    
    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
        if (!dragEnabled) {
            return;
        }
        final SelectionListener listener = selectionListener;
        // The bottom edge is only computed on the first touch event
        if (lastDirection != 0) {
            bottomEdge = rvHeight - edgeSize;
            lastDirection = 0;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (!scrollingUp && !scrollingDown) {
                    // Outside the edge zones, the item under the finger updates the range
                    // directly.
                    selectItemsAt(recyclerView, event.getX(), event.getY());
                }
                final int eventY = (int) event.getY();
                if (eventY < topEdge) {
                    lastX = event.getX();
                    lastY = event.getY();
                    // The further the finger goes into the top zone, the faster the scroll: with
                    // topEdge 60 and y 30, speed is -(30)/3 = -10 pixels per frame.
                    scrollSpeed = -(topEdge - eventY) / 3;
                    if (!scrollingUp) {
                        scrollingUp = true;
                        startAutoScroll();
                    }
                } else if (eventY > bottomEdge) {
                    lastX = event.getX();
                    lastY = event.getY();
                    // With height 1000 and edgeSize 120, bottomEdge is 880; y 940 gives 60/3 = 20,
                    // which the loop clamps to 16.
                    scrollSpeed = (eventY - bottomEdge) / 3;
                    if (!scrollingDown) {
                        scrollingDown = true;
                        startAutoScroll();
                    }
                } else {
                    // The finger is back in the middle, so the edge state is cleared and any
                    // running auto-scroll stops.
                    scrollingDown = false;
                    scrollingUp = false;
                    lastX = Float.MIN_VALUE;
                    lastY = Float.MIN_VALUE;
                    if (scroller != null && !scroller.overScroller.isFinished()) {
                        rv.removeCallbacks(scrollRunnable);
                        scroller.overScroller.abortAnimation();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Reset runs before the listener is told, so drag state is already cleared when
                // onSelectionEnd is called.
                reset();
                listener.onSelectionEnd();
                break;
            }
        }
    }
    
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {
    
    }
    
    /**
     * Disarms dragging, clears the range and edge state, and aborts a running auto-scroll together
     * with its pending frame.
     */
    public void reset() {
        dragEnabled = false;
        startPosition = -1;
        lastPosition = -1;
        rangeStart = -1;
        rangeEnd = -1;
        scrollingDown = false;
        scrollingUp = false;
        lastX = Float.MIN_VALUE;
        lastY = Float.MIN_VALUE;
        if (scroller != null && !scroller.overScroller.isFinished()) {
            rv.removeCallbacks(scrollRunnable);
            scroller.overScroller.abortAnimation();
        }
    }
    
    /**
     * Arms dragging with the anchor as a one-item range. The anchor is reported with the opposite
     * of its current state, so a drag from a selected item deselects.
     */
    public void startSelection(int start, boolean currentSelectState) {
        dragEnabled = true;
        startPosition = start;
        lastPosition = start;
        rangeStart = start;
        rangeEnd = start;
        selectState = currentSelectState;
        selectionListener.onRangeChanged(start, start, !currentSelectState);
    }
    
    /**
     * Reports only the changed edges. With anchor 5, moving to 8 reports 6..8 as !selectState;
     * moving back to 6 reports 7..8 as selectState; moving to 3 then reports 3..4 as !selectState
     * and 6..6 as selectState.
     */
    public void selectItemsAt(RecyclerView rv, float x, float y) {
        final View view = rv.findChildViewUnder(x, y);
        if (view == null) {
            return;
        }
        final int position = rv.getChildAdapterPosition(view);
        // Ignores gaps between children and repeat hits on the same item, so each item change is
        // handled once.
        if (position == RecyclerView.NO_POSITION || lastPosition == position) {
            return;
        }
        lastPosition = position;
        if (startPosition == -1 || position == -1) {
            return;
        }
        final int newStart = Math.min(startPosition, position);
        final int newEnd = Math.max(startPosition, lastPosition);
        if (rangeStart != -1 && rangeEnd != -1) {
            if (newStart > rangeStart) {
                selectionListener.onRangeChanged(rangeStart, newStart - 1, selectState);
            } else if (newStart < rangeStart) {
                selectionListener.onRangeChanged(newStart, rangeStart - 1, !selectState);
            }
            if (newEnd > rangeEnd) {
                selectionListener.onRangeChanged(rangeEnd + 1, newEnd, !selectState);
            } else if (newEnd < rangeEnd) {
                selectionListener.onRangeChanged(newEnd + 1, rangeEnd, selectState);
            }
        } else {
            if (newEnd - newStart == 1) {
                selectionListener.onRangeChanged(newStart, newStart, !selectState);
            } else {
                selectionListener.onRangeChanged(newStart, newEnd, !selectState);
            }
        }
        rangeStart = newStart;
        rangeEnd = newEnd;
    }
    
    /**
     * Creates the OverScroller lazily and does nothing while a run is in progress. Otherwise it
     * starts a 30-second run and posts the first frame.
     */
    public void startAutoScroll() {
        if (rv == null) {
            return;
        }
        final Context context = rv.getContext();
        if (scroller == null) {
            ScrollerHolder holder = new ScrollerHolder();
            holder.overScroller = new OverScroller(context, new LinearInterpolator());
            scroller = holder;
        }
        if (!scroller.overScroller.isFinished()) {
            return;
        }
        // Removing first leaves at most one pending frame callback.
        rv.removeCallbacks(scrollRunnable);
        scroller.overScroller.startScroll(0, scroller.overScroller.getCurrY(), 0, 5000, 30000);
        rv.postOnAnimation(scrollRunnable);
    }
    
    /**
     * Receives inclusive position ranges with the state to apply; onSelectionEnd is optional and
     * fires when the finger lifts or the gesture is cancelled.
     */
    public interface SelectionListener {
        void onRangeChanged(int startPosition, int endPosition, boolean selected);

        default void onSelectionEnd() {
        }
    }
}
