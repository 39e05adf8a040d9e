/*
 * Finishes a floating window's snap animation by pinning the window at its final spot. When the
 * animator ends, the gravity and x come from the mode, and y is restored from the stored value.
 * The layout then adjusts the params and they are pushed to the WindowManager. After that the view
 * state is refreshed, the position saved and the edge state updated, in that order, so the stored
 * position and edge flags match what is on screen.
 */
package app.player.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.WindowManager;

import com.welvelix.thvideoplayer.ui.view.BackgroundAudioInAppFloatingRootLayout;

public final class FloatingEndAnimationListener extends AnimatorListenerAdapter {
    public final int endX;
    public final BackgroundAudioInAppFloatingRootLayout layout;
    public final int mode;
    public final WindowManager.LayoutParams params;
    public final int startX;
    public final int y;

    public FloatingEndAnimationListener(final BackgroundAudioInAppFloatingRootLayout layout, final int mode,
                                        final WindowManager.LayoutParams layoutParams, final int endX, final int startX, final int y) {
        super();
        this.layout = layout;
        this.mode = mode;
        this.params = layoutParams;
        this.endX = endX;
        this.startX = startX;
        this.y = y;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        int animate;
        WindowManager.LayoutParams layoutParams;
        BackgroundAudioInAppFloatingRootLayout floatingRootLayout = this.layout;
        int mode = this.mode;
        WindowManager.LayoutParams params2 = this.params;
        // Mode 2 snaps to the right edge, everything else to the left
        if (mode == 2) {
            params2.gravity = 8388661;
            layoutParams = this.params;
            layoutParams.x = this.endX;
        } else {
            params2.gravity = 8388659;
            layoutParams = this.params;
            layoutParams.x = this.startX;
        }
        layoutParams.y = this.y;
        animate = BackgroundAudioInAppFloatingRootLayout.ANIMATION_MODE;
        floatingRootLayout.adjustLayoutParams(this.params);
        floatingRootLayout.windowManager.updateViewLayout(this.layout, this.params);
        this.layout.updateViewState();
        this.layout.savePosition(this.params, true);
        this.layout.updateEdgeState(this.params);
    }
}
