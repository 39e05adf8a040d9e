package app.norritro.ui;

import android.os.Bundle;
import android.view.View;

import ads.max.RenameCallback;
import app.ui.dialog.DialogHolder;
import app.ui.dialog.RenameDialogFragment;
import nu.DownloadInfo;

/**
 * Opens a rename dialog for one download item. It does nothing when the holder has no selection
 * helper or the host has no dialog holder.
 */
public final class RenameClickListener2 implements View.OnClickListener {
    public final MediaGroupAdapter.DownloadItemHolder holder;
    public final int position;
    public final DownloadInfo item;

    public RenameClickListener2(MediaGroupAdapter.DownloadItemHolder holder, int i, DownloadInfo downloadInfo) {
        this.holder = holder;
        this.position = i;
        this.item = downloadInfo;
    }

    @Override
    public final void onClick(View v) {
        if (this.holder.selectionHelper != null) {
            // The name is read at click time, not when the listener was created.
            String name = this.item.name;
            DialogHolder dialogHolder = this.holder.selectionHelper.host.dialogHolder;
            if (dialogHolder != null) {
                Bundle bundle = new Bundle();
                bundle.putString("args_key_name", name);
                bundle.putInt("args_key_position", this.position);
                RenameDialogFragment renameDialog = new RenameDialogFragment();
                renameDialog.setArguments(bundle);
                // The callback is attached to the instance directly; only the name and position
                // travel in the arguments Bundle.
                renameDialog.callback = new RenameCallback(dialogHolder);
                dialogHolder.host.dialogManager.show(renameDialog, "RenameDialogFragment");
            }
        }
    }
}
