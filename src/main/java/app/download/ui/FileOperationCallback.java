/*
 * Receives the choice made in the download location dialog and, unless the flag is set, starts a
 * batch operation on the stored task ids through the list fragment's presenter.
 */
package app.download.ui;

import mvp.PresenterProvider;
import app.ui.callback2.BatchOperationListener;
import app.ui.dialog.ChooseDownloadLocationDialog;

public final class FileOperationCallback implements ChooseDownloadLocationDialog.OnLocationChosenListener {
    public final DownloadedListFragment fragment;
    public final long[] ids;

    public FileOperationCallback(DownloadedListFragment downloadedListFragment, long[] jArr) {
        this.fragment = downloadedListFragment;
        this.ids = jArr;
    }

    @Override // app.ui.dialog.ChooseDownloadLocationDialog.OnLocationChosenListener
    public final void onLocationChosen(int i, boolean z) {
        PresenterProvider<BatchOperationListener> presenterProvider = this.fragment.presenterProvider;
        if (z) {
            // A true flag ends the callback and no operation is started.
            return;
        }
        long[] jArr = this.ids;
        // Choice 0 sends mode 1 and choice 1 sends mode 0, with the choice passed as the third
        // argument. Any other choice does nothing.
        if (i == 0) {
            presenterProvider.getPresenter().onBatchSpan(jArr, 1, i);
        } else if (i == 1) {
            presenterProvider.getPresenter().onBatchSpan(jArr, 0, i);
        }
    }
}
