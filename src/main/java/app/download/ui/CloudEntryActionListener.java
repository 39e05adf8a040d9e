/*
 * Runs the per-entry menu actions for the drive fragment it was built with. Delete shows a
 * confirmation dialog whose EntryDeleteCallback passes the entry to the presenter, move opens the
 * destination chooser through the fragment's moveEntryLauncher, and rename opens the fragment's
 * rename dialog.
 */
package app.download.ui;

import android.content.Intent;
import android.os.Bundle;

import com.drasavik.main.ui.activity.cloud.ChooseMoveEntryActivity;

import app.ui.dialog.CloudConfirmDeleteDialog;
import cloud.alvania.CloudEntry;

public final class CloudEntryActionListener implements CloudFolderMenuFragment.MenuListener {
    public final CloudDriveFragment fragment;

    public CloudEntryActionListener(CloudDriveFragment fragment) {
        this.fragment = fragment;
    }

    public final void onDeleteEntry(CloudEntry entry) {
        CloudDriveFragment owner = fragment;
        // A null entry is reported through onFailure(null), which clears the pending deletes and
        // shows the delete-failed toast.
        if (entry == null) {
            owner.onFailure(null);
            return;
        }
        CloudConfirmDeleteDialog cloudConfirmDeleteDialog = new CloudConfirmDeleteDialog();
        cloudConfirmDeleteDialog.setCancelable(true);

        cloudConfirmDeleteDialog.listener = new EntryDeleteCallback(entry, this);

        // Entry type 1 marks the dialog as a folder delete.
        cloudConfirmDeleteDialog.isFolder = entry.type == 1;
        cloudConfirmDeleteDialog.showActivity(owner.getActivity(), "CloudDeleteFileConfirmDialogFragment");
    }

    public final void onMoveEntry(CloudEntry entry) {
        CloudDriveFragment owner = fragment;
        // The entry must not be null. Its parent id and id go to the chooser, and the result
        // returns to moveEntryLauncher's callback.
        Intent intent = new Intent(owner.requireContext(), ChooseMoveEntryActivity.class);
        intent.putExtra("move_entry_origin_parent_id", entry.parentId);
        intent.putExtra("move_entry_id", entry.id);
        owner.moveEntryLauncher.launch(intent, null);
    }

    /**
     * Asks for the new name in the drive's rename dialog; the dialog hands it to the presenter.
     */
    @Override
    public final void onRename(CloudEntry entry) {
        CloudDriveFragment owner = fragment;
        if (entry == null) {
            return;
        }
        CloudDriveFragment.RenameFileDialogFragment dialog = new CloudDriveFragment.RenameFileDialogFragment();
        Bundle args = new Bundle();
        args.putString("args_file_name", entry.name);
        args.putLong("args_entry_id", entry.id);
        dialog.setArguments(args);
        owner.showDialog(dialog, "RenameFileDialogFragment");
    }
}
