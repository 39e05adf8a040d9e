/*
 * Per-frame update that slides the floating window horizontally while fading its content out. On
 * each frame, x is interpolated linearly from startX to endX by the animated fraction and applied
 * through the WindowManager. The content alpha is set to one minus that fraction, so the content
 * is fully transparent when the animation ends.
 */
package app.player.ui;

import android.animation.ValueAnimator;
import android.view.WindowManager;

import com.welvelix.thvideoplayer.ui.view.BackgroundAudioInAppFloatingRootLayout;

public final class FloatingFadeAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final WindowManager.LayoutParams params;
    public final int endX;
    public final BackgroundAudioInAppFloatingRootLayout layout;
    public final int startX;

    public FloatingFadeAnimator(final BackgroundAudioInAppFloatingRootLayout layout,
                                final WindowManager.LayoutParams layoutParams, final int startX, final int endX) {
        this.layout = layout;
        this.params = layoutParams;
        this.startX = startX;
        this.endX = endX;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int animate = BackgroundAudioInAppFloatingRootLayout.ANIMATION_MODE;
        BackgroundAudioInAppFloatingRootLayout floatingRootLayout = this.layout;
        floatingRootLayout.getClass();
        float duration = animation.getAnimatedFraction();
        // Example: with startX 0 and endX 200 at fraction 0.25, x is round(50) = 50 and the
        // content alpha is 0.75.
        this.params.x = Math.round((float) (this.endX - this.startX) * duration + (float) this.startX);
        floatingRootLayout.windowManager.updateViewLayout(floatingRootLayout, this.params);
        floatingRootLayout.contentView.setAlpha(1.0F - duration);
    }
}
