/*
 * Runs deferred layout work for one of two targets chosen by kind. For the full-screen controller
 * it refreshes video view visibility and, for a local player, shows and relayouts the video view.
 * For a title bar it recomputes which actions fit beside the title. All but the last overflow
 * child return to the action area first. If the width is then exceeded, the more button appears
 * and leading actions move into the overflow until the rest fits.
 */
package app.videoplayer;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import app.player.settings.VideoPlayerController;
import app.player.ui.VideoPlayer;
import app.player.model.PlayerError;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

/**
 * Posted layout actions.
 *
 * Kind 0: FullScreenVideoController — update video view visibility and relayout a local video view
 * Any other kind: TitleBar — move action views that do not fit into the overflow container
 */
public final class ViewLayoutRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ViewLayoutRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                FullScreenVideoController c = (FullScreenVideoController) target;
                c.updateVideoViewVisibility();
                VideoPlayerController ctrl = c.getPlayerController();
                // The video view is shown and relaid out only when playerMode is
                // PlayerError.Local.
                if (ctrl != null && ctrl.playerMode == PlayerError.Local) {
                    VideoPlayer vp = ctrl.getVideoView();
                    if (vp != null) {
                        vp.show();
                        vp.getView().requestLayout();
                    }
                }
                return;
            }
            default: {
                final TitleBar bar = (TitleBar) target;
                ValueAnimator anim = bar.enterAnimator;
                View arrow = bar.moreButton;
                View root = bar.rootView;
                final ViewGroup overflow = bar.overflowContainer;
                final ViewGroup rightArea = bar.actionContainer;
                if (rightArea == null || overflow == null) return;

                // The width that the title and actions may share, excluding the root's horizontal
                // padding.
                int available = root.getWidth() - root.getPaddingLeft() - root.getPaddingRight();

                // Move everything except the last child back from the overflow container
                while (overflow.getChildCount() > 1) {
                    // Index count-2 takes the child just before the last one, and each is re-added
                    // at index 0, which keeps the original order. Example: overflow [a, b, last]
                    // moves b, then a, giving an action area of [a, b, ...].
                    View v = overflow.getChildAt(overflow.getChildCount() - 2);
                    overflow.removeViewAt(overflow.getChildCount() - 2);
                    rightArea.addView(v, 0);
                }

                if (arrow != null) arrow.setVisibility(View.GONE);

                int totalUsed = TitleBar.getOccupiedWidth(bar.titleView);
                // The action area's last child is left out of the width sum and is never moved.
                int count = rightArea.getChildCount() - 1;
                for (int i = 0; i < count; i++) {
                    totalUsed += TitleBar.getOccupiedWidth(rightArea.getChildAt(i));
                }

                // When everything fits, the more button stays hidden. The enter animation starts
                // only if the indicator is visible and the animation is not already running, and
                // the exit animation is cancelled first.
                if (totalUsed <= available) {
                    View iv = bar.indicatorView;
                    if (iv != null && iv.getVisibility() == View.VISIBLE && !anim.isStarted()) {
                        bar.exitAnimator.cancel();
                        anim.start();
                    }
                    return;
                }

                if (arrow != null) {
                    arrow.setVisibility(View.VISIBLE);
                    // Once shown, the more button's width counts too, which can push more actions
                    // out.
                    totalUsed += TitleBar.getOccupiedWidth(arrow);
                }
                ArrayList<View> toMove = new ArrayList<>();
                // Leading actions are taken one at a time until the remaining width fits. Example:
                // available 300 and used 420: removing 80 leaves 340, removing 50 leaves 290, and
                // the loop stops with two moved.
                for (int i = 0; i < count; i++) {
                    View child = rightArea.getChildAt(i);
                    totalUsed -= TitleBar.getOccupiedWidth(child);
                    toMove.add(child);
                    if (totalUsed <= available) break;
                }
                if (!toMove.isEmpty()) {
                    // The moved views are the first toMove.size() children, so one removeViews
                    // call detaches them all before they are re-added.
                    rightArea.removeViews(0, toMove.size());
                    for (int i = 0; i < toMove.size(); i++) {
                        // Each view goes in just before the overflow's last child, so their order
                        // is kept.
                        int pos = overflow.getChildCount() - 1;
                        overflow.addView(toMove.get(i), pos);
                    }
                }
                return;
            }
        }
    }
}
