/*
 * One listener object whose meaning depends on which callback fires, because the owner is cast to
 * a different type in each method. A caller must pass a bottom menu dialog for option clicks, a
 * downloaded-list fragment for activity results, and the remote-config response object for the
 * task continuation.
 */
package app.download.ui;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;

import app.norritro.ui.OptionItemProvider;
import app.log.Logger2;
import app.ui.dialog.BottomMenuDialogFragment;
import result.ResultListener;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.drasavik.main.ui.activity.RateStartsActivity;

public final class DismissResultListener implements ResultListener, OptionItemProvider.OptionClickCallback, SuccessContinuation {
    public final Object owner;

    public DismissResultListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onOptionSelected() {
        // The URL is opened only when the dialog sits inside a WebBrowserFragment. The dialog is
        // dismissed in every case, allowing state loss so that dismissal does not fail after state
        // is saved.
        BottomMenuDialogFragment self = (BottomMenuDialogFragment) this.owner;
        Logger2 logger = BottomMenuDialogFragment.LOG;
        Fragment parent = self.getParentFragment();
        if (parent instanceof WebBrowserFragment) {
            ((WebBrowserFragment) parent).openUrlInParent(self.imageUrl, true);
        }
        self.dismissAllowingStateLoss();
    }

    @Override
    public void onActivityResult(Object result) {
        DownloadedListFragment self = (DownloadedListFragment) this.owner;
        ActivityResult activityResult = (ActivityResult) result;
        Logger2 logger = DownloadedListFragment.LOG;
        // The result itself is not inspected; coming back from the launched activity only gives
        // the rate dialog a chance to appear.
        RateStartsActivity.startRateStarsDialogIfNeeded(self.requireContext());
    }

    @Override
    public Task then(Object callResult) {
        com.google.firebase.remoteconfig.internal.c_2.a_2 response = (com.google.firebase.remoteconfig.internal.c_2.a_2) this.owner;
        com.google.firebase.remoteconfig.internal.b_2 fetchedConfigs = (com.google.firebase.remoteconfig.internal.b_2) callResult;
        // Returns a task already completed with the owner, whatever the fetched result holds.
        return Tasks.forResult(response);
    }
}
