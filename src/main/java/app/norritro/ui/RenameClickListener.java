/*
 * Click handler with two actions chosen by kind. Kind 0 opens a rename dialog for the default
 * album of an AlbumListAdapter. Any other kind moves a ChooseDownloadPathDialog to mode 2.
 */
package app.norritro.ui;

import android.os.Bundle;
import android.view.View;

import app.ui.dialog.ChooseDownloadPathDialog;
import app.ui.dialog.PathPickerListener;
import app.ui.dialog.PresenterHolder;
import app.ui.dialog.RenameDialogFragment;

public final class RenameClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public RenameClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    AlbumListAdapter adapter = (AlbumListAdapter) target;
                    PresenterHolder presenterHolder = adapter.listener;
                    // With no listener there is no select-album state to host the rename dialog,
                    // so the tap is ignored.
                    if (presenterHolder != null) {
                        String str = adapter.title;
                        Bundle bundle = new Bundle();
                        // The dialog gets the current default title and position 0, the header's
                        // slot in the adapter.
                        bundle.putString("args_key_name", str);
                        bundle.putInt("args_key_position", 0);
                        RenameDialogFragment renameDialogFragment = new RenameDialogFragment();
                        renameDialogFragment.setArguments(bundle);
                        // The listener is a plain field set on this instance, not an argument, so
                        // it is not restored if the system recreates the fragment.
                        renameDialogFragment.listener = new PathPickerListener(presenterHolder, renameDialogFragment);
                        // Shown through the select-album dialog's helper under the tag
                        // RenameDialogFragment.
                        presenterHolder.state.helper.showDialog(renameDialogFragment, "RenameDialogFragment");
                    }
                    break;
                }
            default:
                {
                    // Reached by any kind other than 0.
                    ChooseDownloadPathDialog dialog = (ChooseDownloadPathDialog) target;
                    // Calls updatePathSelection only when mode 2 is not already selected.
                    if (dialog.downloadPathMode != 2) {
                        dialog.updatePathSelection(2);
                    }
                    break;
                }
        }
    }
}
