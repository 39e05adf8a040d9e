/*
 * When the update dialog appears, reads its version info from the arguments and stops the dialog
 * from being cancelled if info.i is set.
 */
package app.update;

import android.content.DialogInterface;

/**
 * A forced update's dialog can't be closed with back or an outside tap.
 */
public final class UpdateDialogShowListener implements DialogInterface.OnShowListener {
    public final UpdateDialog dialog;

    public UpdateDialogShowListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        UpdateManager.LOG.debug("Update dialog shown");
        android.os.Bundle arguments = this.dialog.getArguments();
        // Missing arguments or a missing versionInfo entry leave the dialog cancellable.
        com.welvelix.common.appupdate.model.LatestVersionInfo info = arguments == null ? null : arguments.getParcelable("versionInfo");
        if (info != null && info.i) {
            this.dialog.setCancelable(false);
        }
    }
}
