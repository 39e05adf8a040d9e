/*
 * Cancel handler for the detecting dialog: it posts an empty request_cancel fragment result to the
 * parent fragment manager, then dismisses the dialog.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final DetectingDialog dialog;

    public DialogCancelListener(DetectingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DetectingDialog dialog = this.dialog;
        dialog.getParentFragmentManager().setFragmentResult("request_cancel", new Bundle());
        dialog.dismiss();
    }
}
