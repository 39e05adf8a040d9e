/*
 * Runs one of six actions that are posted to run later, picked by kind. Two kinds forward to
 * static helpers. The others stop a foreground service once no transfer task is left in state 3,
 * hide a browser menu, or act on a subtitle view. Kind 4 is the check that UiActionRunnable posts
 * two seconds after asking AdManager to show an app-open ad. It reads and may change the static
 * state shared by every BaseAppOpenLandingActivity.
 */
package app.task;

import com.velvotra.director.activity.AppOpenCountDownTimer;
import com.velvotra.director.BaseAppOpenLandingActivity;
import com.inmobi.media.sa_2;
import com.welvelix.cloud.services.NorriTroForegroundService;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;
import com.drasavik.main.ui.presenter.MainPresenter;
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor;

import ads5.AdManager;
import adtypes.AdType;
import app.log.Logger2;
import app.cloud.transfer.CloudController;
import app.ui.callback2.BrowserUrlView;

public final class DelayedActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        // Starts true and is cleared only when the counted tasks number anything other than zero.
        boolean noTasks = true;
        switch (i) {
            case 0:
                sa_2.b((sa_2) obj);
                return;
            case 1:
                VungleThreadPoolExecutor.d((VungleThreadPoolExecutor) obj);
                return;
            case 2:
                NorriTroForegroundService norriTroForegroundService = (NorriTroForegroundService) obj;
                Logger2 serviceLog = NorriTroForegroundService.LOG;
                try {
                    // Counts stored transfer tasks whose state is 3. A count of 0 stops the
                    // service; any other value, negative included, keeps it running.
                    int count = CloudController.getInstance().transferController.taskDatabase.countWithStates(new int[]{3});
                    serviceLog.debug("schedule ==> check need to stop when task count < 0, task count:" + count);
                    if (count != 0) {
                        noTasks = false;
                    }
                    if (noTasks) {
                        norriTroForegroundService.stopSelfService();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    serviceLog.error("Error checking tasks", e);
                    return;
                }
            case 3:
                MainPresenter mainPresenter = (MainPresenter) obj;
                Logger2 presenterLog = MainPresenter.LOG;
                BrowserUrlView browserUrlView = (BrowserUrlView) mainPresenter.view;
                if (browserUrlView != null) {
                    browserUrlView.hideMenu();
                    return;
                }
                return;
            case 4:
                BaseAppOpenLandingActivity baseAppOpenLandingActivity = ((AppOpenCountDownTimer) obj).activity;
                // Acts only while the shared state still says ads are being shown and the activity
                // is not finishing. Any other state, or a finishing activity, makes this check do
                // nothing.
                if (BaseAppOpenLandingActivity.state == BaseAppOpenLandingActivity.AppOpenState.ShowingAds && !baseAppOpenLandingActivity.isFinishing()) {
                    Logger2 activityLog = BaseAppOpenLandingActivity.LOG;
                    activityLog.error("onAdShowed or onAdFailedToShow not called after 2s when try to show app open ad.", (Throwable) null);
                    // A paused activity has its state moved to ReadyToShowButViewPaused instead of
                    // being failed. Otherwise the failure path runs and an AppOpen failed_to_show
                    // event is tracked for the activity's placement.
                    if (baseAppOpenLandingActivity.isViewPaused) {
                        activityLog.debug("Current activity is paused, ad shown paused");
                        BaseAppOpenLandingActivity.state = BaseAppOpenLandingActivity.AppOpenState.ReadyToShowButViewPaused;
                        return;
                    }
                    activityLog.debug("Current activity not paused, assume ad failed to show");
                    baseAppOpenLandingActivity.actionWhenFailedToShowAds();
                    AdManager instance = AdManager.getInstance();
                    String adScene = baseAppOpenLandingActivity.getAdPlacement();
                    AdManager.trackAdEvent(AdType.AppOpen, adScene, "failed_to_show");
                    return;
                }
                return;
            default:
                ((SubtitleTextView) obj).actionBarView.getHeight();
                return;
        }
    }
}
