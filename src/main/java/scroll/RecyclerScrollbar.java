/*
 * Draws a thumb at a RecyclerView's right edge as an item decoration and takes drags on it as an
 * item touch listener, both hooked up by attach(). updateThumbBounds maps the scroll offset onto
 * the thumb's travel, and ACTION_MOVE maps the finger back to a scroll offset. Vertical scrolling
 * shows the thumb and, with autoHide, posts hideRunnable to hide it after 1.5 seconds idle. A drag
 * cancels that timer until the finger lifts.
 */
package scroll;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A fast scroller for a RecyclerView: a thumb drawn at the list's end edge that follows the scroll
 * position and scrolls the list when dragged.
 */
public final class RecyclerScrollbar extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {

    /** Whether the thumb may show; asked each time the list is drawn. */
    public interface StateProvider {
        boolean isEnabled();
    }

    private static final long HIDE_DELAY_MS = 1500L;

    public final RecyclerView recyclerView;
    /**
     * While null, canShow is false, so nothing is drawn and no drag can start.
     */
    public Drawable thumbDrawable;
    /** When true the thumb hides once the list has been idle for a while. */
    public boolean autoHide = true;
    /** Space kept between the thumb and the list's edges; may be null. */
    public Rect thumbMargin;
    public StateProvider listener;

    /**
     * Reused and recomputed before each draw and each touch-down, so it always matches the current
     * scroll.
     */
    private final Rect thumbBounds = new Rect();
    private boolean dragging;
    private boolean visible = true;
    /**
     * The finger's distance below the thumb's top at the press, kept so the thumb does not jump to
     * the finger.
     */
    private float dragOffsetY;
    /**
     * Clears visible and redraws; during a drag onDrawOver still draws, because it also checks
     * dragging.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            visible = false;
            recyclerView.invalidate();
        }
    };

    public RecyclerScrollbar(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Call once: each call adds the decoration, the touch listener and a new scroll listener
     * again.
     */
    public void attach() {
        recyclerView.addItemDecoration(this);
        recyclerView.addOnItemTouchListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Only vertical movement shows the thumb.
                if (dy != 0) {
                    show();
                }
            }
        });
    }

    private void show() {
        visible = true;
        // The pending hide is dropped before a new one is posted, so only the latest scroll's
        // timer counts; none is posted during a drag, and ACTION_UP calls show to post it.
        recyclerView.removeCallbacks(hideRunnable);
        if (autoHide && !dragging) {
            recyclerView.postDelayed(hideRunnable, HIDE_DELAY_MS);
        }
        recyclerView.invalidate();
    }

    private boolean canShow() {
        if (thumbDrawable == null || (listener != null && !listener.isEnabled())) {
            return false;
        }
        // The thumb needs content taller than the view; for example, range 1000 and extent 1000
        // hide it.
        return recyclerView.computeVerticalScrollRange() > recyclerView.computeVerticalScrollExtent();
    }

    private int thumbWidth() {
        int width = thumbDrawable.getIntrinsicWidth();
        // A drawable without its own size gets 8 dp; at density 2.0 that is 16 px, and the 48 dp
        // height fallback gives 96 px.
        return width > 0 ? width : Math.round(8 * recyclerView.getResources().getDisplayMetrics().density);
    }

    private int thumbHeight() {
        int height = thumbDrawable.getIntrinsicHeight();
        return height > 0 ? height : Math.round(48 * recyclerView.getResources().getDisplayMetrics().density);
    }

    /** The distance the thumb can travel, in pixels. */
    private int trackLength() {
        int top = thumbMargin == null ? 0 : thumbMargin.top;
        int bottom = thumbMargin == null ? 0 : thumbMargin.bottom;
        // For example, height 1000, margins 10 and 10 and thumb 96 give 884; it never goes below
        // 0.
        return Math.max(0, recyclerView.getHeight() - top - bottom - thumbHeight());
    }

    private void updateThumbBounds() {
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        // For example, range 3000 minus extent 1000 gives 2000, offset 500 gives 0.25, and the top
        // is 10 + round(0.25 × 884) = 231.
        float fraction = range <= 0 ? 0f : Math.min(1f, Math.max(0f, recyclerView.computeVerticalScrollOffset() / (float) range));
        int top = (thumbMargin == null ? 0 : thumbMargin.top) + Math.round(fraction * trackLength());
        // The thumb is right-aligned against the right margin.
        int right = recyclerView.getWidth() - (thumbMargin == null ? 0 : thumbMargin.right);
        thumbBounds.set(right - thumbWidth(), top, right, top + thumbHeight());
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A drag keeps the thumb drawn even after the hide timer cleared visible.
        if (!canShow() || (!visible && !dragging)) {
            return;
        }
        updateThumbBounds();
        thumbDrawable.setBounds(thumbBounds);
        thumbDrawable.draw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Only ACTION_DOWN can start a drag; other events return dragging so an active drag keeps
        // its events, and with autoHide a hidden thumb lets presses reach the list.
        if (e.getActionMasked() != MotionEvent.ACTION_DOWN || !canShow() || (!visible && autoHide)) {
            return dragging;
        }
        updateThumbBounds();
        if (thumbBounds.contains((int) e.getX(), (int) e.getY())) {
            dragging = true;
            dragOffsetY = e.getY() - thumbBounds.top;
            recyclerView.removeCallbacks(hideRunnable);
            // Stops the parent from taking over the gesture while the thumb is held.
            rv.getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (!dragging) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int track = trackLength();
                // With no track (the thumb fills the height) the list is not scrolled, which also
                // avoids dividing by zero.
                if (track > 0) {
                    float top = e.getY() - dragOffsetY - (thumbMargin == null ? 0 : thumbMargin.top);
                    // This inverts the drawing math; for example, a thumb top of 221 over 884
                    // gives 0.25, and over range 2000 a target offset of 500.
                    float fraction = Math.min(1f, Math.max(0f, top / track));
                    int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                    int target = Math.round(fraction * range);
                    // scrollBy takes a delta, so the current offset is subtracted from the target.
                    rv.scrollBy(0, target - rv.computeVerticalScrollOffset());
                }
                rv.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // show redraws and restarts the hide timer now that the drag is over.
                show();
                break;
            default:
                break;
        }
    }

    /**
     * Nothing is needed here, since the drag itself already disallowed the parent's interception.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
