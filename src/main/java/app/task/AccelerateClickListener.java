/*
 * Routes a view click to one of several handlers picked by the kind value fixed at construction.
 * The stored target is cast to the type that kind expects. Kind 0 hands the target and the view to
 * ie_2.a. Kind 1 reads an AccelerateView's state and then, through the fragment held by the view's
 * listener, opens either the acceleration reminder screen or the license upgrade screen. Any other
 * kind only casts the target to ClickTarget and does nothing further.
 */
package app.task;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.inmobi.media.ie_2;
import com.drasavik.main.business.accelerate.AccelerateRemindActivity;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import com.drasavik.main.ui.view.AccelerateView;

import enumutil.AccelerateStates;
import app.download.ui.DownloadingListFragment;
import listener.AccelerateActionHandler;
import widgets.ClickTarget;

public final class AccelerateClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; a value with no case of its own falls to the default branch.
     */
    public final int kind;
    public final Object target;

    public AccelerateClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0:
                ie_2.a((ie_2)this.target, view);
                return;
            case 1:
                AccelerateView accelerateView = (AccelerateView)this.target;
                // If the view has no listener attached, the click does nothing.
                AccelerateActionHandler clickHandler = (AccelerateActionHandler) accelerateView.listener;
                if(clickHandler != null) {
                    // The handler's fragment must be a DownloadingListFragment; any other type
                    // throws ClassCastException at this cast.
                    Fragment fragment = (DownloadingListFragment)clickHandler.fragment;
                    // The PromoteAcceleration state opens the reminder screen and returns early;
                    // every other state falls through to the upgrade screen.
                    if(AccelerateStates.ordinal(accelerateView.state) == AccelerateView.State.PromoteAcceleration.ordinal()) {
                        AccelerateRemindActivity.start(fragment.requireActivity());
                        return;
                    }
                    DownloadingListFragment.LOG.debug("--> onUpgradeClick");
                    fragment.startActivity(new Intent(fragment.getActivity(), AppLicenseUpgradeActivity.class));
                }
                break;
            default:
                ((ClickTarget)this.target).getClass();
        }
    }
}
