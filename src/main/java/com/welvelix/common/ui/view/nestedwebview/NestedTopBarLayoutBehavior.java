/*
 * Slides a top bar up out of view and back down in step with vertical nested scrolling from a
 * NestedWebView inside a CoordinatorLayout. Its top is kept between minus its height (fully
 * hidden) and 0 (fully shown). The distance the bar moves is reported as consumed, so the web view
 * scrolls only what the bar did not take.
 */
package com.welvelix.common.ui.view.nestedwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;

import webview.NestedWebView;

/**
 * Works with NestedWebView
 */
public class NestedTopBarLayoutBehavior extends CoordinatorLayout.Behavior<View> {

    public NestedTopBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        return true;
    }

    @Override
    public final boolean onStartNestedScroll(
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull View child,
            @NonNull View directTargetChild,
            @NonNull View target,
            int axes,
            int type) {
        if ((axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0) {
            if (target instanceof NestedWebView) {
                NestedWebView webView = (NestedWebView) target;
                // Also follows the gesture when the bar is partly hidden above the parent, so even
                // a short page can bring it back.
                return (webView.webContentHeight > ((webView.webViewHeight + 10.0F))) || (child.getTop() < 0);
            }
        }
        return false;
    }

    @Override
    public final void onNestedPreScroll(
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull View child,
            @NonNull View target,
            int dx,
            int dy,
            @NonNull int[] consumed,
            int type) {
        int childHeight = child.getHeight();
        int currentTop = child.getTop();
        int newTop = currentTop - dy;
        int minTop = -(childHeight);
        int maxTop = 0;
        int clampedTop = MathUtils.clamp(newTop, minTop, maxTop);
        // Example: height 120, top 0 and dy 50 give newTop -50, consumed 50 and a 50 px upward
        // offset. At top -50 with dy -80, newTop 30 clamps to 0, so consumed is -50 and the bar
        // moves down 50.
        consumed[1] = currentTop - clampedTop;
        ViewCompat.offsetTopAndBottom(child, -consumed[1]);
    }

    public interface OnScrollListener {
    }
}
