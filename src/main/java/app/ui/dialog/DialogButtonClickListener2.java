/*
 * Dispatches clicks by a fixed integer type to one of three actions. Type 0 closes a transfer
 * progress dialog. Type 1 steps a video widget back to the previous item and swaps its play button
 * for pause. Any other value opens the set-as-default tips dialog over its activity.
 */
package app.ui.dialog;

import android.view.View;

import com.drasavik.main.ui.activity.SetAsDefaultActivity;

import app.log.Logger2;
import evtanex.EvtaNexPlayManager;
import evtanex.EvtaNexWidgetController;
import app.player.settings.VideoPlayerController;

public final class DialogButtonClickListener2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DialogButtonClickListener2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object target = this.target;
        // Type 0 expects a TransferProgressDialogFragment, 1 a EvtaNexWidgetController, and
        // any other value a SetAsDefaultActivity. A mismatch throws ClassCastException.
        switch (type) {
            // dismissAllowingStateLoss does not throw if the activity has already saved its state.
            case 0:
                ((TransferProgressDialogFragment) target).dismissAllowingStateLoss();
                return;
            case 1:
                EvtaNexWidgetController widget = (EvtaNexWidgetController) target;
                EvtaNexPlayManager playManager = widget.enlargeToggle.owner;
                VideoPlayerController player = playManager.player;
                // With no player attached, the step back is skipped, but the buttons below are
                // still updated.
                if (player != null) {
                    player.playPrevious();
                }

                widget.updateNavButtons();
                // 8 is View.GONE and 0 is View.VISIBLE, so the play button hides and the pause
                // button shows.
                widget.playButton.setVisibility(8);
                widget.pauseButton.setVisibility(0);
                return;
            default:
                SetAsDefaultActivity activity = (SetAsDefaultActivity) target;
                Logger2 logger = SetAsDefaultActivity.LOG;
                (new SetAsDefaultActivity.SetAsDefaultTipsDialogFragment()).showActivity(activity, "SetAsDefaultBrowserGuideBottomDialogFragment");
        }
    }
}
