/*
 * Wraps one object and serves three callback roles, each casting the wrapped target to its own
 * type: fragment results for LocalVideoListFragment, activity results for CloudManagementActivity
 * and UMP completion for BaseAppOpenLandingActivity. Only the callback matching the wrapped type
 * can run; any other throws ClassCastException at the cast.
 */
package app.download.ui;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.velvotra.director.BaseAppOpenLandingActivity;
import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;
import com.drasavik.main.ui.activity.RateStartsActivity;
import com.drasavik.main.ui.activity.cloud.CloudManagementActivity;

import ads.interstitial.InterstitialAdController;
import app.log.Logger2;
import com.drasavik.main.ui.presenter.CloudManagerPresenter;
import result.ResultListener;
import app.ump.UmpCallback;

/**
 * Shared callback wrapper: each implemented callback casts the wrapped
 * object to the type it serves.
 */
public final class CallbackAdapter3 implements androidx.fragment.app.FragmentResultListener, UmpCallback, ResultListener {
    /**
     * Held as Object; its runtime type decides which of the three callbacks may be invoked.
     */
    public final Object target;

    public CallbackAdapter3(Object obj) {
        this.target = obj;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        Fragment fragment = (LocalVideoListFragment) this.target;
        Logger2 log = LocalVideoListFragment.LOG;
        FragmentActivity activity = fragment.getActivity();
        // The I_DeleteDownloadedTask interstitial shows only if the activity is attached and
        // resumed and the rate dialog is not due.
        if (activity != null && activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED
                && !RateStartsActivity.shouldShowRateDialog(fragment.getContext())) {
            InterstitialAdController.getInstance().showByProgressMode(activity, "I_DeleteDownloadedTask", null);
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        // The ActivityResult itself is ignored: any result hides the cloud manager presenter's
        // view with setVisible(false).
        PresentableBaseActivity cloudManagementActivity = (CloudManagementActivity) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        int flag = CloudManagementActivity.DEFAULT_FLAG;
        ((CloudManagerPresenter) cloudManagementActivity.presenterDelegate.getPresenter()).setVisible(false);
    }

    @Override
    public void onComplete() {
        BaseAppOpenLandingActivity app = (BaseAppOpenLandingActivity) this.target;
        BaseAppOpenLandingActivity.LOG.debug("Handle UMP complete");
        // When the landing activity is paused, proceedAfterUmp is deferred by recording
        // UmpHandledButViewPaused in the static state.
        if (!app.isViewPaused) {
            app.proceedAfterUmp();
        } else {
            BaseAppOpenLandingActivity.state = BaseAppOpenLandingActivity.AppOpenState.UmpHandledButViewPaused;
        }
    }
}
