/*
 * Reaches the adapter through the dialog holder's fragment, takes the item the row at that
 * position shows, and sets the new name on its DownloadItem. The whole row is then rebound. A
 * position whose group is empty is ignored.
 */
package app.norritro.ui;

import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

import app.ui.dialog.DialogHolder;
import app.ui.dialog.RenameDialogFragment;

/**
 * Takes the rename dialog's name for an item of the media-select sheet: the item shown at the
 * position gets it, and the download names its file after it.
 */
public final class RenameCallback implements RenameDialogFragment.RenameListener {
    public final DialogHolder holder;

    public RenameCallback(DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRename(int position, String newName) {
        MediaGroupAdapter adapter = holder.fragment.mediaAdapter;
        ImageAndVideoDownloadSelectPresenter.SelectItem item = adapter.shownItem(position);
        if (item != null) {
            item.info.name = newName;
            adapter.notifyItemChanged(position);
        }
    }
}
