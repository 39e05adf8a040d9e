/*
 * When clicked, selects the SD card as download location, but only if the dialog reports that the
 * SD card is writable.
 */
package app.ui.dialog;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    public final ChooseDownloadLocationDialog fragment;

    public ToggleClickListener(ChooseDownloadLocationDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (ChooseDownloadLocationDialog.canWriteToSdCard()) {
            ChooseDownloadLocationDialog dialog = this.fragment;
            // Only a change to location 1 refreshes the check marks, so repeated clicks do nothing
            // more.
            if (dialog.downloadLocation != 1) {
                dialog.downloadLocation = 1;
                dialog.updateLocationChecks();
            }
        }

    }
}
