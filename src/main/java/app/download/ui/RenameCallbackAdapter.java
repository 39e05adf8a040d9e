/*
 * Applies the result of a rename dialog to a LocalVideoListFragment. On rename, the fragment's
 * folder name and title are updated, the presenter is asked to rename, and selection mode and the
 * dialog are closed. On cancel, only the dialog is closed.
 */
package app.download.ui;

import android.os.Build;

import app.ui.callback2.SelectionListener;
import app.ui.dialog.RenameDialog2.RenameCallback;
import mvp.PresenterProvider;

public final class RenameCallbackAdapter implements RenameCallback {
    public final LocalVideoListFragment fragment;
    public final String name;

    public RenameCallbackAdapter(LocalVideoListFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public final void onRenamed(String newName) {
        LocalVideoListFragment fragment2 = fragment;
        PresenterProvider<SelectionListener> presenterProvider = fragment2.presenterProvider;
        String folderName = name;
        // The fragment's fields are updated before the presenter call, so they already hold the
        // old name and the new title while the presenter works.
        fragment2.folderName = folderName;
        fragment2.folderTitle = newName;
        // On API level 31 and above, the presenter receives only the stored folder name. On 30 and
        // below, it receives the stored name paired with the new one.
        if (Build.VERSION.SDK_INT > 30) {
            presenterProvider.getPresenter().onSelectionRenamed(folderName);
        } else {
            presenterProvider.getPresenter().onSelectionPair(folderName, newName);
        }
        fragment2.setSelectionMode(false);
        fragment2.dismissRenameDialog();
    }

    @Override
    public final void onCancelled() {
        fragment.dismissRenameDialog();
    }
}
