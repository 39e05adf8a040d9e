/*
 * On a long press, creates the display mode dialog with argument 0 and shows it through the owning
 * download fragment under a fixed tag. The event is always consumed.
 */
package app.download.ui;

import android.view.View;

import app.ui.dialog.DisplayModeDialog;
import app.log.Logger2;

public final class DisplayModeLongClickListener implements View.OnLongClickListener {
    public final DownloadFromAppFragment fragment;

    public DisplayModeLongClickListener(DownloadFromAppFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View v) {
        final Logger2 logger = DownloadFromAppFragment.logger;
        final DisplayModeDialog displayModeDialog = DisplayModeDialog.newInstance(0);
        fragment.showDialog(displayModeDialog, "DisplayModeDialogFragment");
        // Consuming the long press keeps a regular click from firing after it.
        return true;
    }
}
