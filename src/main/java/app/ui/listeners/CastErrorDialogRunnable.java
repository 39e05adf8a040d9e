/*
 * Shows a non-cancelable error dialog for a cast failure. Codes 1001, 1002 and 1003 select the
 * aborted, network and decode title and description. Any other code uses the unknown texts, and
 * only then does online choose between the two unknown descriptions. dialogShowing is set true
 * before the dialog is built, and only the OK button's ErrorDialogDismissListener clears it. The
 * title and description are logged as an error before showing.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.app.Dialog;

import app.clouddownload.CloudFileLister;
import app.log.Logger2;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class CastErrorDialogRunnable implements Runnable {
    public final CastWebVideoActivity activity;
    public final int errorCode;
    public final boolean online;

    public CastErrorDialogRunnable(CastWebVideoActivity activity, int errorCode, boolean online) {
        this.activity = activity;
        this.errorCode = errorCode;
        this.online = online;
    }

    @Override
    public final void run() {
        CastWebVideoActivity self = activity;
        // The dialog cannot be cancelled, so back-press cannot close it, and this flag stays true
        // until OK is pressed.
        self.dialogShowing = true;

        String title;
        switch (errorCode) {
            case 1003:
                title = self.getString(R.string.cast_error_title_decode);
                break;
            case 1002:
                title = self.getString(R.string.cast_error_title_network);
                break;
            case 1001:
                title = self.getString(R.string.cast_error_title_aborted);
                break;
            default:
                title = self.getString(R.string.cast_error_title_unknown);
                break;
        }

        String description;
        switch (errorCode) {
            case 1003:
                description = self.getString(R.string.cast_error_desc_decode);
                break;
            case 1002:
                description = self.getString(R.string.cast_error_desc_network);
                break;
            case 1001:
                description = self.getString(R.string.cast_error_desc_aborted);
                break;
            default:
                // For example, code 500 with online true shows the online variant of the unknown
                // description.
                description = online
                        ? self.getString(R.string.cast_error_desc_unknown_online)
                        : self.getString(R.string.cast_error_desc_unknown);
                break;
        }

        Logger2 logger = CastWebVideoActivity.LOG;
        // CloudFileLister.buildLogMessage assembles the log text from the code and the label
        // pieces, and the description is appended after it.
        logger.error(CloudFileLister.buildLogMessage(errorCode,
                "showOptimizedErrorDialog: errorCode=",
                ", title=", title, ", description=").append(description).toString(), null);

        Dialog dialog = new AlertDialog.Builder(self)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(description)
                .setPositiveButton(android.R.string.ok, new ErrorDialogDismissListener(self))
                .create();
        // Ties the dialog to the cast activity it was built with.
        dialog.setOwnerActivity(self);
        dialog.show();
        logger.debug("showOptimizedErrorDialog: dialog shown");
    }
}
