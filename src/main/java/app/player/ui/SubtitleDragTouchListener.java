/*
 * Lets the user drag a subtitle view up and down by changing its top margin inside a
 * RelativeLayout parent. A down event records the raw Y and starts a drag; a move shifts the
 * margin by the Y change, clamped to the parent. An up or cancel stops the drag, and an up while
 * not dragging performs a click. The lastTouchY, dragging and currentTopMargin fields live on the
 * subtitle view and are shared with its startDrag and stopDrag.
 */
package app.player.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.util.DimenUtils;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

/**
 * 자막 위 드래깅이다.
 */
public final class SubtitleDragTouchListener implements View.OnTouchListener {
    public final SubtitleTextView subtitleView;

    public SubtitleDragTouchListener(SubtitleTextView subtitleView) {
        this.subtitleView = subtitleView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        SubtitleTextView sv = subtitleView;
        boolean consumed = false;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used so that moving the view does not shift the reference point
                // of later events.
                sv.lastTouchY = event.getRawY();
                if (!sv.dragging) {
                    SubtitleTextView.startDrag(sv);
                }
                consumed = true;
                break;

            case MotionEvent.ACTION_MOVE:
                if (sv.dragging) {
                    float dY = event.getRawY() - sv.lastTouchY;
                    ViewGroup parent = (ViewGroup) sv.getParent();
                    if (parent != null) {
                        RelativeLayout.LayoutParams lp =
                                (RelativeLayout.LayoutParams) sv.getLayoutParams();
                        if (lp != null) {
                            // A top margin of 0 with a positive stored margin falls back to the
                            // stored one. For example, lp 0 with currentTopMargin 120 moves from
                            // 120.
                            int baseTop = lp.topMargin == 0 && sv.currentTopMargin > 0
                                    ? sv.currentTopMargin : lp.topMargin;
                            int newTopMargin = Math.round(baseTop + dY);

                            int tvHeight = sv.getHeight();
                            if (tvHeight == 0) {
                                // Before the first layout the height is 0, so measure(0, 0), which
                                // is UNSPECIFIED both ways, gives the view's natural height.
                                sv.measure(0, 0);
                                tvHeight = sv.getMeasuredHeight();
                            }
                            int parentHeight = parent.getHeight();
                            // Example: a parent of 800 px, a view of 100 px and 2 dp as 6 px give
                            // a maximum of 694, so a drag to 720 becomes 694 and a drag to -30
                            // becomes 0. The outer max keeps the bound at 0 when the view is
                            // taller than its parent.
                            int maxTopMargin = Math.max(0, parentHeight - tvHeight - DimenUtils.dpToPx(2.0f));
                            newTopMargin = Math.max(0, Math.min(maxTopMargin, newTopMargin));

                            // The layout is requested only when the clamped margin actually
                            // changes.
                            if (lp.topMargin != newTopMargin) {
                                lp.topMargin = newTopMargin;
                                sv.currentTopMargin = newTopMargin;
                                sv.setLayoutParams(lp);
                            }
                        }
                    }
                    // The reference is reset on every move, so dY is the change since the last
                    // event rather than since the drag began.
                    sv.lastTouchY = event.getRawY();
                    consumed = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (sv.dragging) {
                    SubtitleTextView.stopDrag(sv);
                    consumed = true;
                } else {
                    sv.performClick();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                if (sv.dragging) {
                    SubtitleTextView.stopDrag(sv);
                    consumed = true;
                }
                break;
        }

        // While a drag is active, every event is reported as consumed, including event types not
        // handled above.
        return consumed || sv.dragging;
    }
}
