package app.download.ui;

import android.view.View;

import app.ui.dialog.DisplayModeDialog;

/**
 * Mode picks the owner: 0 means CloudDriveFragment.
 */
public final class ClickListener implements View.OnClickListener {

    public final int mode;
    public final Object owner;

    public ClickListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
          case 0: {
            CloudDriveFragment f = (CloudDriveFragment) owner;
            // The display-mode dialog is built from the fragment's current displayMode.
            f.showDialog(
                DisplayModeDialog.newInstance(androidx.datastore.preferences.protobuf.v_2.a(f.displayMode)),
                "DisplayModeDialogFragment");
            return;
          }
        }
      }
}
