/*
 * Runs when the floating window's first animation ends. It pins the window back at its captured
 * start coordinates, swaps the collapsed view for the expanded one, and moves the window sideways
 * by distance. It then starts a 180 ms ValueAnimator from 0 to 1 that drives
 * FloatingHorizontalAnimator between the offset x and the original x. One shared
 * WindowManager.LayoutParams object is changed in place and handed to both follow-up listeners, so
 * every step writes to the same window params. FloatingLayoutSettleListener writes the captured x
 * and y back when that animator ends.
 */
package app.player.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import com.welvelix.thvideoplayer.ui.view.BackgroundAudioInAppFloatingRootLayout;

public final class FloatingLayoutEntryAnimator extends AnimatorListenerAdapter {
    public final BackgroundAudioInAppFloatingRootLayout layout;
    public final WindowManager.LayoutParams layoutParams;
    public final int startX;
    public final int startY;
    public final int direction;
    public final float distance;
    public final DecelerateInterpolator interpolator;

    public FloatingLayoutEntryAnimator(final BackgroundAudioInAppFloatingRootLayout backgroundAudioInAppFloatingRootLayout, final WindowManager.LayoutParams layoutParams, final int n, final int i, final int direction, final int screenWidth, final int screenHeight, final float distance, final DecelerateInterpolator interpolator) {
        this.layout = backgroundAudioInAppFloatingRootLayout;
        this.layoutParams = layoutParams;
        this.startX = n;
        this.startY = i;
        this.direction = direction;
        this.distance = distance;
        this.interpolator = interpolator;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(final Animator animator) {
        final WindowManager.LayoutParams layoutParams = this.layoutParams;
        // Gravity is set before x and y are written, so the start coordinates are applied against
        // this anchor rather than whatever gravity the params carried before.
        layoutParams.gravity = 8388659;
        layoutParams.x = startX;
        layoutParams.y = startY;
        final BackgroundAudioInAppFloatingRootLayout layout = this.layout;
        layout.constrainPosition(layoutParams);
        layout.updatePosition(layoutParams, false);
        // Direction 2 shifts the window right by distance; any other value shifts it left.
        final boolean forward = direction == 2;
        // If either view or the window manager is null, the window stays at its constrained start
        // position and no slide runs.
        if (layout.expandedView != null && layout.collapsedView != null && layout.windowManager != null) {
            layout.collapsedView.setVisibility(8);
            layout.prepareExpandedView();
            layout.expandedView.setVisibility(0);
            layout.refreshViews();
            // x and y are read back from the params after constrainPosition, so any adjustment it
            // made is the position the slide and the settle listener return to.
            final int x = layoutParams.x;
            final int y = layoutParams.y;
            final float distance = this.distance;
            int offsetX;
            if (forward) {
                offsetX = (int) distance + x;
            }
            else {
                // Leftward offsets stop at 0. With distance 60, x=100 gives 40 and x=30 gives 0,
                // while forward would give 160 and 90.
                offsetX = Math.max(0, x - (int) distance);
            }
            layoutParams.x = offsetX;
            // Alpha is set to zero before the window jumps to the offset, so the expanded view is
            // not visible at the offset before the animator runs.
            layout.expandedView.setAlpha(0.0f);
            layout.windowManager.updateViewLayout(layout, layoutParams);
            final ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[] { 0.0f, 1.0f });
            ofFloat.setDuration(180L);
            ofFloat.setInterpolator(interpolator);
            ofFloat.addUpdateListener(new FloatingHorizontalAnimator(layout, layoutParams, offsetX, x));
            ofFloat.addListener(new FloatingLayoutSettleListener(layout, layoutParams, x, y));
            ofFloat.start();
        }
    }
}
