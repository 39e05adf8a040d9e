package app.ui.dialog;

import android.view.View;

/**
 * i picks both the behaviour and the cast of target: 0 expects a CloudConfirmDeleteDialog, any
 * other value the other type, else ClassCastException.
 */
public final class ActionClickListener7 implements View.OnClickListener {
    public final Object target;
    public final int i;
    public ActionClickListener7(Object target, int i){
        this.i = i;
        this.target = target;
    }
    @Override
    public final void onClick(View v) {
        switch (i){
            case 0:{
                CloudConfirmDeleteDialog dialog = (CloudConfirmDeleteDialog) target;
                CloudConfirmDeleteDialog.ConfirmListener confirmListener = dialog.listener;
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                // Dismisses even when no listener is set.
                dialog.dismiss();
                break;
            }
            default:{
                io.bidmachine.media3.ui.c_2 controlView = ((io.bidmachine.media3.ui.c_2.i_2) target).this$0$;
                app.selection.TrackPlayer player = controlView.j0;
                // The player is changed and the dialog dismissed only when a player exists and
                // command 29 is offered; otherwise the click does nothing.
                if (player != null && player.hasCommand(29)) {
                    app.selection.TrackSelectionSettings params = controlView.j0.getTrackSelectionSettings();
                    // Type 3 (text) goes back to no override.
                    controlView.j0.setTrackSelectionSettings(params.buildUpon().clearOverridesOfType(3).build());
                    controlView.k.dismiss();
                }
                break;
            }
        }
    }
}
