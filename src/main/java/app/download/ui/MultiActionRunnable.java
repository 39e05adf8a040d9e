package app.download.ui;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import app.player.ui.MiniPlayerControl;
import com.ironsource.adqualitysdk.sdk.R;
import com.drasavik.main.ui.activity.MainActivity;
import app.player.model.PlaybackInfo;
import playercontrols.ControlsState;

import java.util.ArrayList;

/**
 * type picks the action: 0 switches MainActivity to tab 2, 1 applies minimal-mode layout to player
 * controls, any other value switches the mini player callback to MINI_PLAYER.
 */
public final class MultiActionRunnable implements Runnable {
    public final int type;
    public final Object target;

    public MultiActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((MainActivity) this.target).switchTab(2);
                break;
            case 1: {
                ControlsState state = (ControlsState) this.target;
                View timeBar = state.timeBar;
                View minimalControls = state.minimalControls;
                if (minimalControls != null) {
                    // 0 is VISIBLE and 4 is INVISIBLE, so the hidden minimal controls keep their
                    // layout space.
                    minimalControls.setVisibility(state.isMinimalMode ? 0 : 4);
                }
                if (timeBar != null) {
                    int dimensionPixelSize = state.playerControlView.getResources()
                            .getDimensionPixelSize(R.dimen.exo_styled_progress_margin_bottom);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) timeBar.getLayoutParams();
                    if (layoutParams != null) {
                        // In minimal mode the time bar sits on the bottom edge; otherwise it gets
                        // the exo_styled_progress_margin_bottom margin. setLayoutParams reapplies
                        // the change.
                        layoutParams.bottomMargin = state.isMinimalMode ? 0 : dimensionPixelSize;
                        timeBar.setLayoutParams(layoutParams);
                    }
                    // Only a b_2 time bar gets G and F set. Each branch cancels a running animator
                    // first, then redraws bounds: minimal sets G=true, F=0; uxState 1 sets
                    // G=false, F=0; other states set G=false, F=1.
                    if (timeBar instanceof io.bidmachine.media3.ui.b_2) {
                        io.bidmachine.media3.ui.b_2 defaultTimeBar = (io.bidmachine.media3.ui.b_2) timeBar;
                        Rect bounds = defaultTimeBar.a;
                        ValueAnimator animator = defaultTimeBar.E;
                        if (state.isMinimalMode) {
                            if (animator.isStarted()) {
                                animator.cancel();
                            }
                            defaultTimeBar.G = true;
                            defaultTimeBar.F = 0.0F;
                            defaultTimeBar.invalidate(bounds);
                        } else {
                            int uxState = state.uxState;
                            if (uxState == 1) {
                                if (animator.isStarted()) {
                                    animator.cancel();
                                }
                                defaultTimeBar.G = false;
                                defaultTimeBar.F = 0.0F;
                                defaultTimeBar.invalidate(bounds);
                            } else if (uxState != 3) {
                                if (animator.isStarted()) {
                                    animator.cancel();
                                }
                                defaultTimeBar.G = false;
                                defaultTimeBar.F = 1.0F;
                                defaultTimeBar.invalidate(bounds);
                            }
                        }
                    }
                }
                ArrayList<?> shownButtons = state.shownButtons;
                int size = shownButtons.size();
                for (int i = 0; i < size; i++) {
                    View button = (View) shownButtons.get(i);
                    // In minimal mode, buttons accepted by shouldHideInMinimalMode become
                    // INVISIBLE; all others, and all buttons outside minimal mode, become VISIBLE.
                    button.setVisibility(state.isMinimalMode && ControlsState.shouldHideInMinimalMode(button) ? 4 : 0);
                }
                break;
            }
            default: {
                MiniPlayerControl.Callback callback = ((MiniPlayerControl) this.target).callback;
                // With no callback set, the mode does not switch.
                if (callback != null) {
                    PlaybackInfo mode = PlaybackInfo.MINI_PLAYER;
                    callback.switchMode(mode, callback.getCurrentState());
                }
                break;
            }
        }
    }
}
