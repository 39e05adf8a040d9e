/*
 * Wraps a SelectAlbumDialogFragment so that PathPickerListener.onRename can reach it through its
 * owner field.
 */
package app.ui.dialog;

public final class PresenterHolder {
    public final SelectAlbumDialogFragment state;

    public PresenterHolder(SelectAlbumDialogFragment selectAlbumDialogFragment) {
        this.state = selectAlbumDialogFragment;
    }
}
