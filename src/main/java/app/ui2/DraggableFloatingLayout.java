/*
 * A floating RelativeLayout that the user drags within its parent and that snaps to the left or
 * right screen edge on release. Construction inflates the subclass layout, measures the screen
 * width and registers the view as its own touch listener. Touch down records the raw pointer
 * position and its offset from the view origin; moves reposition the view clamped inside the
 * parent's margins; release either reports a tap or animates to the nearer edge. Subclasses supply
 * the layout, a lock flag that stops dragging, and the tap handler.
 */
package app.ui2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.util.AppUtils;
import app.util.DimenUtils;

public abstract class DraggableFloatingLayout extends RelativeLayout implements View.OnTouchListener {
    public float offsetX;
    public float offsetY;
    /**
     * Screen width in pixels, computed once in initView; snapping uses it, not the parent's width.
     */
    public float containerWidth;
    public float touchDownX;
    public float touchDownY;

    /**
     * getLayoutId is called during this constructor, before any subclass field initializers have
     * run.
     */
    public DraggableFloatingLayout(final Context context, final AttributeSet set) {
        super(context, set);
        this.initView();
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        final ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        final boolean locked = this.isLocked();
        final int action = motionEvent.getAction();
        if (action == 0) {
            Log.d("kli", "onTouch: ACTION_DOWN");
            this.touchDownX = motionEvent.getRawX();
            this.touchDownY = motionEvent.getRawY();
            // Offset from pointer to view origin, e.g. a view at x=100 touched at rawX=130 gives
            // offsetX=-30, so the grab point stays under the finger while moving.
            this.offsetX = view.getX() - this.touchDownX;
            this.offsetY = view.getY() - this.touchDownY;
            // Zeroed offsets plus the locked check below keep a locked view in place.
            if (locked) {
                this.offsetX = 0.0f;
                this.offsetY = 0.0f;
            }
            return true;
        }
        if (action == 2) {
            Log.d("kli", "onTouch: ACTION_MOVE");
            final int width = view.getWidth();
            final int height = view.getHeight();
            final View view2 = (View)view.getParent();
            final int width2 = view2.getWidth();
            final int height2 = view2.getHeight();
            // New x is clamped to [leftMargin, parentWidth - width - rightMargin]; e.g. parent
            // 1080, view 200 and margins 16 allow 16 to 864. The y bound below works the same way.
            final float min = Math.min((float)(width2 - width - marginLayoutParams.rightMargin), Math.max((float)marginLayoutParams.leftMargin, motionEvent.getRawX() + this.offsetX));
            final float y = motionEvent.getRawY() + this.offsetY;
            final float min2 = Math.min((float)(height2 - height - marginLayoutParams.bottomMargin), Math.max((float)marginLayoutParams.topMargin, y));
            if (!locked) {
                // Zero duration makes each move an immediate jump.
                view.animate().x(min).y(min2).setDuration(0L).start();
            }
            return false;
        }
        if (action == 1) {
            Log.d("kli", "onTouch: ACTION_UP");
            final float rawX = motionEvent.getRawX();
            final float rawY = motionEvent.getRawY();
            // Displacement from the down position in raw screen pixels; under 10 px on both axes
            // is a tap, whether or not the view is locked.
            final float n = rawX - this.touchDownX;
            final float n2 = rawY - this.touchDownY;
            // A short movement counts as a tap
            if (Math.abs(n) < 10.0f && Math.abs(n2) < 10.0f) {
                // onTap receives the raw y of the release; performClick then fires any registered
                // click listener and supplies the return value.
                this.onTap(view, rawY);
                return this.performClick();
            }
            // Snap to the nearer horizontal edge
            if (rawX > this.containerWidth / 2.0f) {
                // The release x against half the screen width picks the edge, with a 200 ms slide;
                // e.g. release at 700 on a 1080 px screen moves to 1080 minus the view width.
                view.animate().x(this.containerWidth - view.getWidth()).setDuration(200L).start();
                return false;
            }
            view.animate().x(0.0f).setDuration(200L).start();
            return false;
        }
        // Other actions, such as cancel, fall through to RelativeLayout's own touch handling.
        return super.onTouchEvent(motionEvent);
    }

    public void initView() {
        LayoutInflater.from(this.getContext()).inflate(this.getLayoutId(), this);
        this.containerWidth = DimenUtils.dpToPx(this.getContext(), AppUtils.getScreenWidthDp(this.getContext()));
        this.setOnTouchListener(this);
    }

    public abstract int getLayoutId();
    public abstract boolean isLocked();
    public abstract void onTap(final View view, final float n);
}
