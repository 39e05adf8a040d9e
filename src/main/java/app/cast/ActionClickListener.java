/*
 * One click listener shared by several kinds of target, where the action code decides how the
 * target is cast and used. Action 0 sends a back press to a FragmentActivity. Action 1 drives a
 * ControlsLayoutManager's overflow animators. Any other code passes the target to
 * BackgroundAudioInAppFloatingRootLayout.handleClick.
 */
package app.cast;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ironsource.adqualitysdk.sdk.R;
import com.welvelix.thvideoplayer.ui.view.BackgroundAudioInAppFloatingRootLayout;

import player.controls.ControlsLayoutManager;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;


    /**
     * The target's runtime type must match the action, or the cast in onClick throws a
     * ClassCastException.
     */
    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity;

        ControlsLayoutManager controls;
        switch (action) {
            case 0:
                activity = (FragmentActivity) target;
                activity.onBackPressed();
                break;
            case 1:
                controls = (ControlsLayoutManager) target;
                // The hide timer is reset on every action-1 click, even when the clicked id
                // matches neither overflow button.
                controls.resetHideTimer();
                if (view.getId() == R.id.exo_overflow_show) {
                    controls.overflowShowAnimator.start();
                } else if (view.getId() == R.id.exo_overflow_hide) {
                    controls.overflowHideAnimator.start();
                }
                break;
            default:
                BackgroundAudioInAppFloatingRootLayout.handleClick((BackgroundAudioInAppFloatingRootLayout) target);
        }
    }
}
