/*
 * The downloading list fragment's accelerate callback. The fragment field must be set before any
 * click, because both branches start an activity through it.
 */
package listener;

import android.content.Intent;

import com.drasavik.main.business.accelerate.AccelerateRemindActivity;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import com.drasavik.main.ui.view.AccelerateView;

import accelerate.AccelerateCallback;
import app.download.ui.DownloadingListFragment;
import enumutil.AccelerateStates;

/**
 * The downloading list's accelerate bar button: in promotion state the reminder screen opens,
 * in every other state the license upgrade screen.
 */
public final class AccelerateActionHandler implements AccelerateCallback {
    public DownloadingListFragment fragment;

    @Override
    public final void onAccelerateClick(int state) {
        // Compares ordinals: the ordinal AccelerateStates gives for the int state against the
        // ordinal of AccelerateView.State.PromoteAcceleration.
        if (AccelerateStates.ordinal(state) == AccelerateView.State.PromoteAcceleration.ordinal()) {
            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity at click time.
            AccelerateRemindActivity.start(fragment.requireActivity());
            return;
        }
        DownloadingListFragment.LOG.debug("--> onUpgradeClick");
        fragment.startActivity(new Intent(fragment.getActivity(), AppLicenseUpgradeActivity.class));
    }
}
