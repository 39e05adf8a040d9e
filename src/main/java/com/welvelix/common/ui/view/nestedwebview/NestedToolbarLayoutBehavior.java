/*
 * Slides the attached view, a toolbar above a scrolling web view, out of sight and back during
 * vertical nested scrolls. onStartNestedScroll accepts a scroll only when the target is a
 * ScrollTrackingView dragged more than 10 px downward or the view is already partly hidden;
 * onNestedPreScroll then moves the view by the scroll distance, keeping its top between minus its
 * height and 0.
 */
package com.welvelix.common.ui.view.nestedwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;

import nestedscroll.ScrollTrackingView;

public class NestedToolbarLayoutBehavior extends CoordinatorLayout.Behavior<View> {

    public NestedToolbarLayoutBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, int layoutDirection) {
        coordinatorLayout.onLayoutChild(child, layoutDirection);
        return true;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        int currTop = child.getTop();
        // With top 0, height 100 and dy 30, finalTop is -30, 30 is consumed and the view moves up
        // 30; with top -30 and dy -50 it clamps to 0, consumes -30 and moves down 30.
        int finalTop = MathUtils.clamp(currTop - dy, -child.getHeight(), 0);
        consumed[1] = currTop - finalTop;
        ViewCompat.offsetTopAndBottom(child, -consumed[1]);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes,
                                       int type) {
        // Horizontal-only scrolls are refused.
        if ((nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) == 0) {
            return false;
        }

        boolean isWebViewDragDown = false;

        if (target instanceof ScrollTrackingView){
            ScrollTrackingView webView = (ScrollTrackingView) target;
            // currentTouchY more than 10 px below startTouchY means a downward drag; a negative
            // top means the view is already partly hidden and must be able to return.
            if (webView.currentTouchY > webView.startTouchY + 10 || child.getTop() < 0) {
                isWebViewDragDown = true;
            }
        }

        return isWebViewDragDown;
    }


    public interface ToolbarScrollListener {

    }
}
