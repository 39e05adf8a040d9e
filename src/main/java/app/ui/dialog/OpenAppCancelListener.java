/*
 * Cancel-button listener for the open-app confirmation dialog; a click only dismisses that dialog
 * and opens nothing.
 */
package app.ui.dialog;

import android.view.View;

import app.log.Logger2;

public final class OpenAppCancelListener implements View.OnClickListener {

    public final OpenAppConfirmDialogFragment dialog;

    public OpenAppCancelListener(OpenAppConfirmDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Logger2 logger = OpenAppConfirmDialogFragment.LOG;
        this.dialog.dismiss();
    }
}
