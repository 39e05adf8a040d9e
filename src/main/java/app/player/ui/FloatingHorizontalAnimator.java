/*
 * Per-frame update that slides the floating window horizontally while fading its content view in.
 * On each frame, x is interpolated linearly from startX to endX by the animated fraction and
 * applied through the WindowManager, with no change to gravity or y. The fraction itself is used
 * as the content alpha.
 */
package app.player.ui;

import android.animation.ValueAnimator;
import android.view.WindowManager;

import com.welvelix.thvideoplayer.ui.view.BackgroundAudioInAppFloatingRootLayout;

public final class FloatingHorizontalAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final WindowManager.LayoutParams params;
    public final int endX;
    public final BackgroundAudioInAppFloatingRootLayout layout;
    public final int startX;

    public FloatingHorizontalAnimator(final BackgroundAudioInAppFloatingRootLayout layout,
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
        // At fraction 0, x equals startX and the content is invisible; at fraction 1, x equals
        // endX and the content is fully opaque.
        this.params.x = Math.round((float) (this.endX - this.startX) * duration + (float) this.startX);
        floatingRootLayout.windowManager.updateViewLayout(floatingRootLayout, this.params);
        floatingRootLayout.contentView.setAlpha(duration);
    }
}
