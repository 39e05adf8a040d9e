/*
 * Confirmation callback for deleting one entry: on confirm it passes the stored entry to the
 * owning fragment's presenter through removePlayerItem, and on cancel it only logs.
 */
package app.download.ui;

import app.ui.callback2.PlayerView;
import app.ui.dialog.CloudConfirmDeleteDialog;
import cloud.alvania.CloudEntry;

public final class EntryDeleteCallback implements CloudConfirmDeleteDialog.ConfirmListener {
    public final CloudEntryActionListener listener;
    public final CloudEntry entry;

    public EntryDeleteCallback(CloudEntry entry, CloudEntryActionListener listener) {
        this.listener = listener;
        this.entry = entry;
    }

    @Override
    public final void onConfirm() {
        ((PlayerView) listener.fragment.presenterDelegate.getPresenter()).removePlayerItem(entry);
    }

    @Override
    public final void onCancel() {
        CloudDriveFragment.logger.debug("user cancel delete entry");
    }
}
