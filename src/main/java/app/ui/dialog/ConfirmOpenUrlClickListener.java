/*
 * Handles the positive button of the open-URL confirmation: it hands the full, untruncated URL to
 * the parent fragment, then closes the dialog.
 */
package app.ui.dialog;

import android.view.View;

import app.download.ui.WebBrowserFragment;
import app.log.Logger2;

public final class ConfirmOpenUrlClickListener implements View.OnClickListener {
    public final OpenUrlInNewTabConfirmDialogFragment owner;
    public final String url;

    public ConfirmOpenUrlClickListener(OpenUrlInNewTabConfirmDialogFragment openUrlInNewTabConfirmDialogFragment, String str) {
        this.owner = openUrlInNewTabConfirmDialogFragment;
        this.url = str;
    }

    @Override
    public final void onClick(View view) {
        Logger2 logger = OpenUrlInNewTabConfirmDialogFragment.logger;
        OpenUrlInNewTabConfirmDialogFragment openUrlInNewTabConfirmDialogFragment = this.owner;
        // Any non-null parent is cast to WebBrowserFragment; the dialog is dismissed whether or
        // not a parent exists.
        if (openUrlInNewTabConfirmDialogFragment.getParentFragment() != null) {
            ((WebBrowserFragment) openUrlInNewTabConfirmDialogFragment.getParentFragment()).openUrlInParent(this.url, true);
        }
        openUrlInNewTabConfirmDialogFragment.dismissAllowingStateLoss();
    }
}
