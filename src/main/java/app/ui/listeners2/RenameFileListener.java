/*
 * Callback from the rename dialog on the album screen. A confirmed name goes to the presenter
 * together with the activity's albumId. Both outcomes then look up the dialog by its tag and
 * dismiss it if it is still attached.
 */
package app.ui.listeners2;

import com.drasavik.main.ui.activity.AlbumActivity;

import app.log.Logger2;
import app.ui.dialog.RenameDialog2;

public final class RenameFileListener implements RenameDialog2.RenameCallback {
    public final AlbumActivity owner;

    public RenameFileListener(AlbumActivity albumActivity) {
        this.owner = albumActivity;
    }

    @Override
    public final void onCancelled() {
        Logger2 log = AlbumActivity.LOG;
        // The dialog is found by tag instead of through a held reference; null means it is already
        // gone, and dismissing is then skipped.
        RenameDialog2 renameDialog2 = (RenameDialog2) this.owner.getSupportFragmentManager().findFragmentByTag("RenameFileDialogFragment");
        if (renameDialog2 != null) {
            renameDialog2.dismiss();
        }
    }

    @Override
    public final void onRenamed(String str) {
        AlbumActivity albumActivity = this.owner;
        // The presenter is called before the dialog lookup, so the new name is submitted even if
        // the dialog has already been removed.
        albumActivity.presenterProvider.getPresenter().onTaskRenamed(albumActivity.albumId, str);
        RenameDialog2 renameDialog2 = (RenameDialog2) albumActivity.getSupportFragmentManager().findFragmentByTag("RenameFileDialogFragment");
        if (renameDialog2 != null) {
            renameDialog2.dismiss();
        }
    }
}
