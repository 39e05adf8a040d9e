/*
 * Handles the positive button of a BottomTipsDialogFragment: it dismisses the dialog first, then
 * calls the dialog's onPositiveClicked hook.
 */
package app.ui.dialog;

import android.view.View;

public final class ConfirmClickListener
        implements View.OnClickListener {
    public final BottomTipsDialogFragment dialog;

    public ConfirmClickListener(BottomTipsDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        BottomTipsDialogFragment dialog = this.dialog;
        dialog.dismiss();
        dialog.onPositiveClicked();
    }
}
