/*
 * OK handler for the dialog built by CastErrorDialogRunnable, which dismisses it and clears
 * dialogShowing.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import app.log.Logger2;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

public final class ErrorDialogDismissListener implements DialogInterface.OnClickListener {
    public final CastWebVideoActivity activity;

    public ErrorDialogDismissListener(CastWebVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger2 logger = CastWebVideoActivity.LOG;
        dialog.dismiss();
        // Resets the flag that CastErrorDialogRunnable set to true before showing the dialog.
        activity.dialogShowing = false;
        CastWebVideoActivity.LOG.debug("showOptimizedErrorDialog: dialog dismissed, reset flag");
    }
}
