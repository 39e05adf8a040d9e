/*
 * Links the dialog's name listener to the drive screen's presenter. The folder id is read when the
 * name arrives, so the folder shown at that moment is the one used.
 */
package app.dispatch;

import app.download.ui.CloudDriveFragment;
import app.ui.dialog.CreateFolderDialog;
import fragment.DelegatingFragment;

/**
 * Creates the folder named in the create-folder dialog inside the folder the cloud drive shows.
 */
public final class CreateFolderCallback implements CreateFolderDialog.FolderNameListener {
    public final DelegatingFragment fragment;

    public CreateFolderCallback(DelegatingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onNameEntered(String name) {
        // The cast requires the fragment to be a CloudDriveFragment; any other DelegatingFragment
        // throws ClassCastException when a name is entered.
        CloudDriveFragment cloudDriveFragment = (CloudDriveFragment) this.fragment;
        cloudDriveFragment.presenterDelegate.getPresenter().onPlayerRenamed(cloudDriveFragment.currentFolderId, name);
    }
}
