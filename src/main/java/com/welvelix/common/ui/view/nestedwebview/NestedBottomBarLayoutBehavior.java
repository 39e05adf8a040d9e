/*
 * Slides a bottom bar down out of view and back up in step with vertical nested scrolling from a
 * NestedWebView inside a CoordinatorLayout. onStartNestedScroll decides whether the bar follows a
 * gesture. onNestedPreScroll then moves the bar by the scroll delta, clamped so the bar stays
 * between fully shown at the parent's bottom edge and fully hidden below it.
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
public class NestedBottomBarLayoutBehavior extends CoordinatorLayout.Behavior<View> {
    public NestedBottomBarLayoutBehavior(Context context, AttributeSet attrs) {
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
                // Follows the gesture when the page is more than 10 px taller than the web view,
                // or when the bar is already partly pushed below the parent, so it can be scrolled
                // back into view.
                return webView.webContentHeight > ((webView.webViewHeight + 10.0F))
                        || child.getBottom() > coordinatorLayout.getHeight();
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
        int currentBottom = child.getBottom();
        int newBottom = currentBottom + dy;
        int minBottom = coordinatorLayout.getHeight();
        int maxBottom = minBottom + (childHeight);
        int clampedBottom = MathUtils.clamp(newBottom, minBottom, maxBottom);
        // Example: parent 1000, bar 100 high, bottom 1000 and dy 30 give newBottom 1030, inside
        // 1000..1100, so the bar moves down 30. consumed is left untouched, so the web view still
        // scrolls the whole dy.
        int actualDy = clampedBottom - currentBottom;
        ViewCompat.offsetTopAndBottom(child, actualDy);
    }

}
