/*
 * Closes the open-URL confirmation dialog when its negative button is clicked, using plain dismiss
 * and sending nothing to the parent fragment.
 */
package app.ui.dialog;

import android.view.View;

import app.log.Logger2;

public final class CancelClickListener implements View.OnClickListener {
    public final OpenUrlInNewTabConfirmDialogFragment owner;

    public CancelClickListener(OpenUrlInNewTabConfirmDialogFragment openUrlInNewTabConfirmDialogFragment) {
        this.owner = openUrlInNewTabConfirmDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        Logger2 logger = OpenUrlInNewTabConfirmDialogFragment.logger;
        this.owner.dismiss();
    }
}
