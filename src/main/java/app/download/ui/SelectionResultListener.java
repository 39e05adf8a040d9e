/*
 * Serves two callbacks whose stored objects are cast differently in each method. For a permission
 * result they are a DownloadingListPresenter and the PermissionRequester; for a fragment result
 * they are a LocalVideoListFragment and the list of selected items.
 */
package app.download.ui;

import android.os.Bundle;

import app.log.Logger2;
import app.ui.callback2.FileListView;
import app.ui.callback2.SelectionListener;
import permission.PermissionRequester;

import com.drasavik.main.ui.presenter.DownloadingListPresenter;

import java.util.ArrayList;

public final class SelectionResultListener implements androidx.fragment.app.FragmentResultListener, PermissionRequester.Callback {
    public final Object presenter;
    public final Object selectedItems;

    public SelectionResultListener(Object presenter, Object selectedItems) {
        this.presenter = presenter;
        this.selectedItems = selectedItems;
    }

    @Override
    public void onPermissionResult(boolean b) {
        DownloadingListPresenter presenter = (DownloadingListPresenter) this.presenter;
        PermissionRequester selectedItems = (PermissionRequester) this.selectedItems;
        // When permission is granted, the requester is passed on to onQueueFilter. When it is
        // denied, the requested flag is cleared and the view shows its empty state.
        if (b) {
            Logger2 logger = DownloadingListPresenter.LOG;
            presenter.onQueueFilter(selectedItems);
            return;
        }

        presenter.storagePermissionRequested = false;
        ((FileListView) presenter.view).showEmpty();
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        LocalVideoListFragment holder = (LocalVideoListFragment) this.presenter;
        ArrayList items = (ArrayList) this.selectedItems;
        Logger2 logger = LocalVideoListFragment.LOG;
        // A bundle without the key counts as not confirmed, so the items reach the presenter's
        // onSelectionMoved only on an explicit true.
        boolean deleteConfirmed = bundle.getBoolean("bundle_key_delete_confirmed", false);
        if (deleteConfirmed) {
            SelectionListener listener = (SelectionListener) holder.presenterDelegate.getPresenter();
            listener.onSelectionMoved(items);
        }
    }
}
