/*
 * actionId 0 opens the license upgrade flow from a CloudDriveFragment, with the source label
 * cloud_main_page_downgrade_button. Any other id resets a ChooseDownloadLocationDialog to location
 * 0.
 */
package app.download.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.dialog.ChooseDownloadLocationDialog;

// CloudDriveFragment, ChooseDownloadLocationDialog 
public final class ResetPageClickListener implements View.OnClickListener {

    public final int actionId;
    public final Fragment fragment;

    public ResetPageClickListener(Fragment fragment, int actionId) {
        this.actionId=actionId;
        this.fragment=fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                {
                    final CloudDriveFragment f=(CloudDriveFragment) this.fragment;

                    f.openLicenseUpgrade("cloud_main_page_downgrade_button");
                }
                break;
            default:
                {
                    final ChooseDownloadLocationDialog d=(ChooseDownloadLocationDialog) this.fragment;

                    // The guard skips a needless refresh of the check marks when location 0 is
                    // already selected.
                    if (d.downloadLocation != 0) {
                        d.downloadLocation = 0;
                        d.updateLocationChecks();
                    }
                }
                break;
        }
    }

}
