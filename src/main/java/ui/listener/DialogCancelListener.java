/*
 * Handles a dialog's cancel button for two kinds of target, picked by kind. Kind 0 expects a
 * permission-suggestion dialog fragment: unless its activity is already finishing, it dismisses
 * that fragment by tag and finishes the activity with a false result. Any other kind expects a
 * JsResult and cancels it. A target of the wrong type causes a ClassCastException.
 */
package ui.listener;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * The target comes first and the kind second, the reverse of the field order.
     */
    public DialogCancelListener(Object k, int i) {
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
                    activity.dismissDialogFragmentSafely("SuggestGrantRuntimePermissionDialogFragment");
                    activity.finishWithResult(false);
                }
            }
            default -> ((JsResult) target).cancel();
        }
    }
}
