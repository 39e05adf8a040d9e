/*
 * Acts as a callback for several owners, each method casting the one stored owner to the type it
 * needs. onClick expects a WebBrowserHomeFragment, onFragmentResult a LandingActivity and get a
 * String, so an instance works only when registered for the callback that matches its owner;
 * otherwise the cast fails.
 */
package app.download.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;
import com.drasavik.main.ui.activity.LandingActivity;
import com.drasavik.main.ui.activity.MainActivity;

import ads5.AdManager;
import analytics.AnalyticsTracker;
import app.log.Logger2;
import app.adapters.EventTracker;
import io.bidmachine.BidMachine;
import logging.LazyMessage;
import permission.NotificationPermissionCallback;

public final class FragmentCallbacks2 implements titlebar.TitleBarClickCallback, LazyMessage, SubtitleTextView.UIHideRequestListener, androidx.fragment.app.FragmentResultListener {
    public final Object owner;

    public FragmentCallbacks2(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        final WebBrowserHomeFragment fragment = (WebBrowserHomeFragment) this.owner;
        final Logger2 log = WebBrowserHomeFragment.LOG;
        final FragmentActivity activity = fragment.getActivity();
        // Only a MainActivity host is asked to finish or return home; with any other host the
        // click does nothing.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).finishOrReturnHome(false);
        }
    }

    @Override
    public void onFragmentResult(final String s, Bundle result) {
        final LandingActivity activity = (LandingActivity) this.owner;
        final Logger2 log = LandingActivity.LOG;
        // With turn_on false or absent, the permission step is skipped and the activity moves
        // straight on.
        if (result.getBoolean("turn_on")) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices, and
            // devices that already hold it, fall through to the interstitial.
            if (Build.VERSION.SDK_INT >= 33) {
                final String[] array = { "android.permission.POST_NOTIFICATIONS" };
                if (!activity.startupTracker.hasPermissions(array)) {
                    activity.isRequestingNotificationPermission = true;
                    EventTracker.sendEvent("scene", "LandingActivity", AnalyticsTracker.getInstance(), "th_perm_req_notification");
                    activity.startupTracker.request(array, new NotificationPermissionCallback(activity), false, true);
                    AdManager.getInstance().getClass();
                    // Returning here means showInterstitialThenMain is not called on this path;
                    // the flag, the tracked event, the request with its
                    // NotificationPermissionCallback and the skipped app-open ad are what this
                    // path leaves behind.
                    AdManager.skipNextAppOpenAd();
                    return;
                }
            }
            // With no permission request made, this goes on to the interstitial and the main screen.
            activity.showInterstitialThenMain();
            return;
        }
        activity.showInterstitialThenMain();
    }

    @Override
    public Object get() {
        return BidMachine.e((String) this.owner);
    }
}
