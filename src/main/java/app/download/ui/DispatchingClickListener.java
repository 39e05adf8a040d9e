/*
 * Handles two unrelated clicks by type. Type 0 opens the sort dialog on the downloaded list,
 * preset to its current sort type and tagged SortFragment. Any other type forwards the selection
 * controller's position and id to its listener.
 */
package app.download.ui;

import android.view.View;

import app.ui.dialog.SortDialog;
import ui.SelectionDialogController;

public final class DispatchingClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DispatchingClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                DownloadedListFragment downloadedListFragment = (DownloadedListFragment) this.target;
                SortDialog newInstance = SortDialog.newInstance(downloadedListFragment.sortType);
                downloadedListFragment.showDialog(newInstance, "SortFragment");
                return;
            default:
                SelectionDialogController selectionDialogController = (SelectionDialogController) this.target;
                SelectionDialogController.SelectionListener selectionListener = selectionDialogController.listener;
                // With no listener set, the click is dropped.
                if (selectionListener != null) {
                    selectionListener.onItemClick(selectionDialogController.getPosition(), selectionDialogController.getId());
                    return;
                }
                return;
        }
    }
}
