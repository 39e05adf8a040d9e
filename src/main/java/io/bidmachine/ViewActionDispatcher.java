/*
 * Acts as a log message, a title bar click handler and a fragment result listener, and target
 * changes type with the role. Clicks with kind 1 open the full more menu of a video controller;
 * other kinds set a cast list fragment's mode icon from its host activity. A fragment result shows
 * an interstitial ad for a resumed photo view activity unless the rate dialog check returns true.
 * get() formats a stored ad response.
 */
package io.bidmachine;

import logging.LazyMessage;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;

import ads.interstitial.InterstitialAdController;

import app.cast.CastListFragment;
import app.log.Logger2;
import app.videoplayer.FullScreenVideoController;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;
import com.drasavik.main.ui.activity.RateStartsActivity;

public final class ViewActionDispatcher implements LazyMessage, TitleBar.TitleBarClickCallback, FragmentResultListener {
    public final int kind;

    public ViewActionDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    public final Object target;

    @Override
    public final void onClick(View view) {
        CastListFragment fragment;
        switch (kind) {
            case 1:

                FullScreenVideoController controller = (FullScreenVideoController) this.target;
                controller.showMoreMenu(ui.MoreMenu.MenuItemType.FULL);
                return;
            default:
                fragment = (CastListFragment) this.target;
                int defaultMode = CastListFragment.DEFAULT_MODE;
                FragmentActivity activity = fragment.getActivity();
                // Nothing happens when the fragment has no activity or the activity is not a Host.
                if (activity != null && (activity instanceof CastListFragment.Host)) {
                    fragment.setCastModeIcon(((CastListFragment.Host) activity).getDefaultCastMode());
                    break;
                }
        }
    }

    @Override
    public final void onFragmentResult(String key, Bundle bundle) {
        DownloadTaskPhotoViewActivity activity = (DownloadTaskPhotoViewActivity) target;
        Logger2 log = DownloadTaskPhotoViewActivity.LOG;
        // The rate dialog check runs only when the activity is resumed, and the ad shows only when
        // that check returns false.
        if (activity.getLifecycle().getCurrentState() == androidx.lifecycle.Lifecycle.State.RESUMED
                && !RateStartsActivity.startRateStarsDialogIfNeeded(activity)) {
            InterstitialAdController.getInstance().showByProgressMode(activity, "I_DeleteDownloadedTask", null);
        }
    }

    @Override
    public final Object get() {
        return String.format("store - %s", (AdResponse) this.target);
    }
}
