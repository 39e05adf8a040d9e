/*
 * Runs one of two steps of the landing activity's app open flow, chosen by kind, and does nothing
 * once the activity is finishing. Kind 0 gives the loaded app open ad, if there is one, a listener
 * that records the shown state and routes failure and close back to the activity. Kind 1 closes
 * the flow only when the close has not already been reported.
 */
package adhelper;

import bench.AdScene;
import bench.BenchAd;
import bench.BenchAdListener;
import bench.BenchAdManager;
import com.velvotra.director.BaseAppOpenLandingActivity;

/**
 * Resumed steps of a landing activity: kind 0 shows the loaded bench app open ad (or goes on
 * without one); kind 1 closes the flow if the shown ad never reported its close.
 */
public final class AppOpenRunnable implements Runnable {

    public final BaseAppOpenLandingActivity<?> activity;
    public final int kind;

    public AppOpenRunnable(BaseAppOpenLandingActivity<?> activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A finishing activity gets no ad and no further flow step.
        if (activity.isFinishing()) {
            return;
        }
        if (kind == 0) {
            BenchAd ad = BenchAdManager.getInstance().getLoadedAd(AdScene.AppOpen, null);
            if (ad == null) {
                activity.actionWhenFailedToShowAds();
                return;
            }
            ad.show(activity, activity.getAdPlacement(), new BenchAdListener() {
                @Override
                public void onAdShown() {
                    // state is static, so every landing activity instance sees the shown state.
                    BaseAppOpenLandingActivity.state = BaseAppOpenLandingActivity.AppOpenState.AdShown;
                }

                @Override
                public void onAdFailedToShow() {
                    activity.actionWhenFailedToShowAds();
                }

                @Override
                public void onAdClosed() {
                    activity.onAppOpenAdClosed();
                }
            });
        } else if (kind == 1 && !activity.adClosedCalled) {
            activity.onAppOpenAdClosed();
        }
    }
}
