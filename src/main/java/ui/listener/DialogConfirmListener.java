/*
 * Handles a dialog's confirm button, dispatched on kind. Kind 0 casts the target to the
 * permission-suggestion dialog fragment and, if its activity is not finishing, calls the
 * activity's positive-click handler. Every other kind confirms a JsResult target. The constructor
 * takes the target before the kind.
 */
package ui.listener;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogConfirmListener(Object k, int i) {
        this.kind = i;
        this.target = k;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (kind) {
            case 0 -> {
                RuntimePermissionRequestActivity.SuggestGrantRuntimePermissionDialogFragment dialogFragment = (RuntimePermissionRequestActivity.SuggestGrantRuntimePermissionDialogFragment) target;
                RuntimePermissionRequestActivity activity = (RuntimePermissionRequestActivity) dialogFragment.getActivity();
                if (!((RuntimePermissionRequestActivity) activity).isFinishing()) {
                    activity.onSuggestDialogPositiveClicked();
                }
            }
            default -> ((JsResult) target).confirm();
        }
    }
}
