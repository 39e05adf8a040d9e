/*
 * Handles the retry button. It dismisses the dialog, then sends a Bundle with click_event set to
 * retry as the cast_error result to the parent fragment manager.
 */
package app.player.dialogs;

import android.os.Bundle;
import android.view.View;

public final class CastErrorRetryListener implements View.OnClickListener {
    public final CastErrorDialog dialog;

    public CastErrorRetryListener(CastErrorDialog castErrorDialog) {
        this.dialog = castErrorDialog;
    }

    @Override
    public final void onClick(View view) {
        CastErrorDialog castErrorDialog = this.dialog;
        castErrorDialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("click_event", "retry");
        castErrorDialog.getParentFragmentManager().setFragmentResult("cast_error", bundle);
    }
}
