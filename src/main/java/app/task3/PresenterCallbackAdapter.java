/*
 * One object serves two callback interfaces, and owner's type decides which one may be called.
 * List results cast owner to DownloadedSelectPresenter and show the item in its FolderListView.
 * Activity results cast owner to BaseLicenseUpgradeActivity and put its presenter into the loading
 * state. Calling the method that does not match owner throws ClassCastException.
 */
package app.task3;

import androidx.activity.result.ActivityResult;

import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;
import com.welvelix.license.ui.activity.BaseLicenseUpgradeActivity;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;
import com.drasavik.main.ui.presenter.DownloadedSelectPresenter;

import app.contract.ContentView;
import app.ui.callback2.FolderListView;
import app.ui.callback2.ListItemHolder;
import result.ResultListener;

/**
 * Shared callback: list results for a {@link DownloadedSelectPresenter},
 * activity results for a {@link BaseLicenseUpgradeActivity}.
 */
public final class PresenterCallbackAdapter implements DownloadedListPresenter.LoadDataTask.ResultCallback2, ResultListener {
    public final Object owner;

    public PresenterCallbackAdapter(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ListItemHolder item) {
        DownloadedSelectPresenter presenter = (DownloadedSelectPresenter) this.owner;
        FolderListView callback = (FolderListView) presenter.view;
        // A null view drops the item, and nothing is kept for later.
        if (callback == null) {
            return;
        }

        callback.showFolderEntry(item);
    }

    @Override
    public void onActivityResult(Object data) {
        PresentableBaseActivity activity = (BaseLicenseUpgradeActivity) this.owner;
        // data must be an ActivityResult, and the activity's presenter must implement ContentView,
        // or a cast throws.
        ActivityResult result = (ActivityResult) data;
        int i = BaseLicenseUpgradeActivity.DEFAULT_VALUE;
        ((ContentView) activity.presenterDelegate.getPresenter()).setLoading(true);
    }
}
