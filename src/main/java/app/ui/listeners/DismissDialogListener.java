/*
 * Dialog button handler that only dismisses the dialog. Unlike ErrorDialogDismissListener, it
 * leaves the activity's dialogShowing flag untouched.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import app.log.Logger2;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger2 logger = CastWebVideoActivity.LOG;
        dialog.dismiss();
    }
}
