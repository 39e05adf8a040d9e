/*
 * Click listener that closes the error message dialog it was built with, and holds that dialog for
 * its own lifetime.
 */
package app.ui.dialog;

import android.view.View;

public final class DismissClickListener3 implements View.OnClickListener {
    public final ErrorMessageDialogFragment dialog;

    public DismissClickListener3(ErrorMessageDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
