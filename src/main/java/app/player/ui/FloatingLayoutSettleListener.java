/*
 * Ends the entry slide by putting the floating window back at the x and y captured before the
 * offset, then constraining, applying, refreshing and saving that position. constrainPosition runs
 * before updateViewLayout and savePosition, so the position applied to the window and the position
 * stored are both the constrained one.
 */
package app.player.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.WindowManager;

import com.welvelix.thvideoplayer.ui.view.BackgroundAudioInAppFloatingRootLayout;

public final class FloatingLayoutSettleListener extends AnimatorListenerAdapter {
    public final int finalX;
    public final int finalY;
    public final BackgroundAudioInAppFloatingRootLayout layout;
    public final WindowManager.LayoutParams layoutParams;

    public FloatingLayoutSettleListener(final BackgroundAudioInAppFloatingRootLayout backgroundAudioInAppFloatingRootLayout, final WindowManager.LayoutParams layoutParams, final int n, final int i) {
        this.layout = backgroundAudioInAppFloatingRootLayout;
        this.layoutParams = layoutParams;
        this.finalX = n;
        this.finalY = i;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(final Animator animator) {
        final int finalX = this.finalX;
        final WindowManager.LayoutParams layoutParams = this.layoutParams;
        layoutParams.x = finalX;
        layoutParams.y = this.finalY;
        final BackgroundAudioInAppFloatingRootLayout layout = this.layout;
        layout.constrainPosition(layoutParams);
        // windowManager is used without a null check; FloatingLayoutEntryAnimator registers this
        // listener only after checking that it is non-null.
        layout.windowManager.updateViewLayout(layout, layoutParams);
        layout.refreshViews();
        layout.updatePosition(layoutParams, false);
        layout.savePosition(layoutParams);
    }
}
