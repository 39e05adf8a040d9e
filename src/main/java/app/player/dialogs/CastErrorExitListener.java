/*
 * Handles the exit button. It dismisses the dialog, then sends a Bundle with click_event set to
 * exit as the cast_error result to the parent fragment manager.
 */
package app.player.dialogs;

import android.os.Bundle;
import android.view.View;

public final class CastErrorExitListener implements View.OnClickListener {
    public final CastErrorDialog dialog;

    public CastErrorExitListener(CastErrorDialog castErrorDialog) {
        this.dialog = castErrorDialog;
    }

    @Override
    public final void onClick(View view) {
        CastErrorDialog castErrorDialog = this.dialog;
        castErrorDialog.dismiss();
        Bundle bundle2 = new Bundle();
        bundle2.putString("click_event", "exit");
        castErrorDialog.getParentFragmentManager().setFragmentResult("cast_error", bundle2);
    }
}
