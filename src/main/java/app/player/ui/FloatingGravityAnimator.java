/*
 * Per-frame update that moves the floating window along x while fading its handle view out. On
 * each frame the gravity and y are reset, so the window keeps one anchoring throughout, and x is
 * interpolated from startX toward endX by the animated fraction. The layout adjusts the params
 * before they go to the WindowManager, and the handle alpha becomes one minus the fraction.
 */
package app.player.ui;

import android.animation.ValueAnimator;
import android.view.WindowManager;

import com.welvelix.thvideoplayer.ui.view.BackgroundAudioInAppFloatingRootLayout;

public final class FloatingGravityAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final WindowManager.LayoutParams params;
    public final int endX;
    public final BackgroundAudioInAppFloatingRootLayout layout;
    public final int startX;
    public final int y;

    public FloatingGravityAnimator(final BackgroundAudioInAppFloatingRootLayout layout,
                                   final WindowManager.LayoutParams layoutParams, final int startX, final int endX, final int y) {
        this.layout = layout;
        this.params = layoutParams;
        this.startX = startX;
        this.endX = endX;
        this.y = y;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int animate = BackgroundAudioInAppFloatingRootLayout.ANIMATION_MODE;
        BackgroundAudioInAppFloatingRootLayout floatingRootLayout = this.layout;
        floatingRootLayout.getClass();
        float duration = animation.getAnimatedFraction();
        WindowManager.LayoutParams layoutParams = this.params;

        layoutParams.gravity = 8388659;
        // Example: with startX 300 and endX 100 at fraction 0.5, x is round(-200 × 0.5 + 300) =
        // 200 and the handle alpha is 0.5.
        layoutParams.x = Math.round((float) (this.endX - this.startX) * duration + (float) this.startX);
        layoutParams.y = this.y;

        floatingRootLayout.adjustLayoutParams(this.params);
        floatingRootLayout.windowManager.updateViewLayout(floatingRootLayout, this.params);
        floatingRootLayout.handleView.setAlpha(1.0F - duration);
    }
}
