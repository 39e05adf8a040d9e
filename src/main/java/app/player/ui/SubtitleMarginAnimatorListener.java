/*
 * Applies each frame of an integer ValueAnimator as the subtitle view's top margin. It keeps
 * currentTopMargin in step, so a later drag starts from the animated position.
 */
package app.player.ui;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

public final class SubtitleMarginAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final SubtitleTextView subtitleView;
    public final RelativeLayout.LayoutParams layoutParams;

    public SubtitleMarginAnimatorListener(SubtitleTextView subtitleView,
                                          RelativeLayout.LayoutParams layoutParams) {
        this.subtitleView = subtitleView;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, as from ValueAnimator.ofInt; float values
        // would fail this cast.
        int margin = (int) animation.getAnimatedValue();
        layoutParams.topMargin = margin;
        subtitleView.currentTopMargin = margin;
        subtitleView.setLayoutParams(layoutParams);
    }
}
