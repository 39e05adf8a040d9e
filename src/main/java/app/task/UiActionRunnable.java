/*
 * Runs one of four UI steps, picked by kind. Kind 2 is the app-open ad attempt: if the activity is
 * not finishing, it either records a paused state or asks AdManager to show the ad. It then
 * schedules DelayedActionRunnable kind 4 two seconds later to catch a show that never reports
 * back. The other kinds close a cloud download list, forward to a static helper, or act on a
 * subtitle view.
 */
package app.task;

import com.velvotra.director.activity.AppOpenCallbacks;
import com.velvotra.director.activity.AppOpenCountDownTimer;
import com.velvotra.director.BaseAppOpenLandingActivity;
import com.inmobi.media.sa_2;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import ads5.AdManager;
import app.log.Logger2;
import app.ui.callback2.DownloadListView;

public final class UiActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public UiActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                sa_2.a((sa_2) obj);
                return;
            case 1:
                CloudDrivePresenter cloudDrivePresenter = (CloudDrivePresenter) obj;
                Logger2 log = CloudDrivePresenter.LOG;
                DownloadListView downloadListView = (DownloadListView) cloudDrivePresenter.view;
                // When the presenter has no view, nothing happens.
                if (downloadListView != null) {
                    downloadListView.finish();
                    return;
                }
                return;
            case 2:
                AppOpenCountDownTimer appOpenCountDownTimer = (AppOpenCountDownTimer) obj;
                BaseAppOpenLandingActivity baseAppOpenLandingActivity = appOpenCountDownTimer.activity;
                // A finishing activity skips everything, including the two-second check.
                if (!baseAppOpenLandingActivity.isFinishing()) {
                    if (baseAppOpenLandingActivity.isViewPaused) {
                        BaseAppOpenLandingActivity.LOG.debug("Current activity is paused, cancel current show.");
                        // A paused activity records ReadyToShowButViewPaused in the shared static
                        // state, and no check is posted.
                        BaseAppOpenLandingActivity.state = BaseAppOpenLandingActivity.AppOpenState.ReadyToShowButViewPaused;
                    } else {
                        AdManager instance = AdManager.getInstance();
                        String adScene = baseAppOpenLandingActivity.getAdPlacement();
                        AppOpenCallbacks appOpenCallbacks = new AppOpenCallbacks(appOpenCountDownTimer);
                        AdManager.AppOpenAdProvider loader = instance.appOpenLoader;
                        // Without a mediation adapter or an app-open loader, the callbacks are
                        // told at once that the ad failed to show. The check below is posted in
                        // both cases.
                        if (instance.mediationAdapter == null || loader == null) {
                            appOpenCallbacks.onAdFailedToShow();
                        } else {
                            loader.showAd(baseAppOpenLandingActivity, adScene, appOpenCallbacks);
                        }
                        // Shares the timer with the check so that it acts on the same activity.
                        baseAppOpenLandingActivity.handler.postDelayed(new DelayedActionRunnable(appOpenCountDownTimer, 4), 2000L);
                    }
                }
                return;
            default:
                ((SubtitleTextView) obj).bottomBarView.getHeight();
                return;
        }
    }
}
