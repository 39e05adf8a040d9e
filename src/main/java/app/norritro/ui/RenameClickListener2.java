/*
 * Opens a rename dialog for one downloaded item, passing its current name and list position as
 * arguments and a RenameCallback built on the adapter's DialogHolder.
 */
package app.norritro.ui;

import android.os.Bundle;
import android.view.View;

import app.ui.dialog.DialogHolder;
import app.ui.dialog.RenameDialogFragment;
import model.DownloadItem;

public final class RenameClickListener2 implements View.OnClickListener {
    public final MediaGroupAdapter.ItemHolder holder;
    public final int position;
    public final DownloadItem item;

    public RenameClickListener2(MediaGroupAdapter.ItemHolder holder, int i, DownloadItem downloadInfo) {
        this.holder = holder;
        this.position = i;
        this.item = downloadInfo;
    }

    @Override
    public final void onClick(View v) {
        // Nothing happens unless the holder has a selection helper and its adapter has a
        // DialogHolder.
        if (this.holder.selectionHelper != null) {
            // The name is read at tap time, so a rename already applied to the item is reflected.
            String name = this.item.name;
            DialogHolder dialogHolder = this.holder.selectionHelper.adapter.dialogHolder;
            if (dialogHolder != null) {
                Bundle bundle = new Bundle();
                bundle.putString("args_key_name", name);
                bundle.putInt("args_key_position", this.position);
                RenameDialogFragment renameDialog = new RenameDialogFragment();
                renameDialog.setArguments(bundle);
                renameDialog.listener = new RenameCallback(dialogHolder);
                // The dialog is attached through the holder's fragment under a fixed tag.
                renameDialog.showFragment(dialogHolder.fragment, "RenameDialogFragment");
            }
        }
    }
}
