package app.ui.dialog;

/**
 * Applies a chosen path to a SelectAlbumDialogFragment and then dismisses the dialog. The path
 * becomes both the default album name and the adapter title, and is reported through
 * notifyAlbumSelected with album id 0.
 */
public final class ApplyPathRunnable implements Runnable {

    public final SelectAlbumDialogFragment dialog;
    public final String path;

    public ApplyPathRunnable(SelectAlbumDialogFragment dialog, String path) {
        this.dialog = dialog;
        this.path = path;
    }

    @Override
    public final void run() {
        SelectAlbumDialogFragment dialog = this.dialog;
        String path = this.path;
        dialog.defaultAlbumName = path;
        dialog.adapter.title = path;
        dialog.notifyAlbumSelected(0L, path);
        dialog.dismiss();
    }
}
