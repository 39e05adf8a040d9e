/*
 * Runnable that picks one of four handlers by kind, casting first and second to the types that
 * handler needs. Kinds 0 to 2 update cloud-drive or banner views, or forward a failure to a
 * callback. Any other kind handles a tap on a finished-download notification. That path either
 * passes the file-opening work to an interstitial ad on the current activity, or starts
 * LandingActivity with the task id. Only one of the two runs, and this code finishes the handling
 * activity only on the landing path or when the task is null.
 */
package app.task3;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.activity.ThinkActivity;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.DownloadResultNotificationHandleEmptyActivity;
import com.drasavik.main.ui.activity.LandingActivity;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import ads.interstitial.InterstitialAdController;
import app.billing3.IabLoadFailureHandler;
import app.contract.BaseView;
import app.log.ActivityTracker;
import info.Banner;
import app.ui.callback2.DownloadListView;
import app.ui.callback2.ViewState;
import app.ui.listeners2.OpenDownloadedFileCallback;
import errors.ClientException2;
import cloud.alvania.CloudEntry;
import cloud.alvania.ResultCallback2;

public final class NotificationClickTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public NotificationClickTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int kindLocal = this.kind;
        Object secondLocal = this.second;
        Object firstLocal = this.first;
        // Each kind expects a fixed pair of types, and mismatched arguments fail the casts.
        switch (kindLocal) {
            case 0:
                {
                    CloudDrivePresenter.EntryCallback entryCallback = (CloudDrivePresenter.EntryCallback) firstLocal;
                    CloudEntry cloudFile = (CloudEntry) secondLocal;
                    CloudDrivePresenter presenter = entryCallback.outer;
                    CloudDrivePresenter.LOG.getClass();
                    // The state request comes before the view check, so it is made even when no
                    // view is attached.
                    presenter.runOrQueueAction(ViewState.DETAIL);
                    DownloadListView downloadListView = (DownloadListView) presenter.view;
                    if (downloadListView == null) {
                        return;
                    }
                    downloadListView.removeItem(cloudFile);
                } return;
            case 1:
                {
                    IabLoadFailureHandler refreshCallback = (IabLoadFailureHandler) firstLocal;
                    Banner supportResult = (Banner) secondLocal;
                    BaseView bannerView = (BaseView) refreshCallback.presenter.view;
                    // Both banner calls need a view. With none, the banner result is dropped.
                    if (bannerView == null) {
                        return;
                    }
                    bannerView.refreshContent();
                    bannerView.showBanner(supportResult);
                } return;
            case 2:
                {
                    ((ResultCallback2) firstLocal).onFailure((ClientException2) secondLocal);
                } return;
            default:
                {
                    DownloadResultNotificationHandleEmptyActivity activity = (DownloadResultNotificationHandleEmptyActivity) firstLocal;
                    DownloadTaskData downloadTask = (DownloadTaskData) secondLocal;
                    DownloadResultNotificationHandleEmptyActivity.LOG.getClass();
                    // A null task means there is nothing to open, so the activity closes with no
                    // transition animation.
                    if (downloadTask == null) {
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    } else {
                        DownloadResultNotificationHandleEmptyActivity.LOG.getClass();
                        // Direct opening needs the tracked current activity to be a
                        // FragmentActivity. Otherwise the flag stays false and the landing path
                        // below runs.
                        Activity topActivity = ActivityTracker.getInstance().currentActivity;
                        boolean openFileImmediately = false;
                        if (topActivity instanceof FragmentActivity) {
                            long lastForegroundTime = ActivityTracker.getInstance().lastStateChangeTime;
                            // A time of zero or below means no state change is recorded. That is
                            // handled the same as a recent change: the landing path.
                            if (lastForegroundTime > 0) {
                                long timeDiff = SystemClock.elapsedRealtime() - lastForegroundTime;
                                // A state change under a second ago counts as the app not having
                                // been in the foreground. For example, a change 400 ms before this
                                // run leads to the landing path. A difference of 0 or below, or of
                                // 1000 ms or more, goes on to the class checks.
                                if (timeDiff > 0 && timeDiff < 1000) {
                                    DownloadResultNotificationHandleEmptyActivity.LOG.debug("Not app foreground before notification click. ");
                                } else {
                                    // For a direct open, the last top activity must be known, must
                                    // extend ThinkActivity and must not be LandingActivity, and
                                    // the handler must have been in the foreground before it
                                    // started. Failing any of these leaves the flag false.
                                    Class<?> lastTopActivityClass = ActivityTracker.getInstance().lastTopActivityClass;
                                    if (lastTopActivityClass == null) {
                                        DownloadResultNotificationHandleEmptyActivity.LOG.debug("lastTopActivityClass is null");
                                    } else if (!ThinkActivity.class.isAssignableFrom(lastTopActivityClass)) {
                                        DownloadResultNotificationHandleEmptyActivity.LOG.debug("lastTopActivityClass doesn't extend ThinkActivity, lastTopActivityClass: " + lastTopActivityClass);
                                    } else if (lastTopActivityClass.equals(LandingActivity.class)) {
                                        DownloadResultNotificationHandleEmptyActivity.LOG.debug("lastTopActivityClass is LandingActivity");
                                    } else if (activity.isForegroundBeforeStart) {
                                        DownloadResultNotificationHandleEmptyActivity.LOG.debug("mIsForegroundBeforeStart is true, start Interstitial and start files directly");
                                        // The ad controller gets the top activity and an
                                        // OpenDownloadedFileCallback that holds the task. The
                                        // file-opening work is passed on here rather than done
                                        // here.
                                        InterstitialAdController.getInstance().showByProgressMode((FragmentActivity) topActivity, "I_OpenFile", new OpenDownloadedFileCallback(activity, downloadTask, (FragmentActivity) topActivity));
                                        openFileImmediately = true;
                                    }
                                }
                            } else {
                                DownloadResultNotificationHandleEmptyActivity.LOG.debug("Not app foreground before notification click. ");
                            }
                        }
                        // Every case that did not start the direct open ends here. LandingActivity
                        // is started with the source marker and the task id, then this activity
                        // finishes without animation.
                        if (!openFileImmediately) {
                            DownloadResultNotificationHandleEmptyActivity.LOG.debug("mIsForegroundBeforeStart is false, just startLanding to open file.");
                            Intent intent = new Intent(activity, LandingActivity.class);
                            intent.putExtra("start_from", "from_download_single_complete_notification");
                            intent.putExtra("download_task_id", activity.downloadTaskId);
                            intent.addFlags(268468224);
                            activity.startActivity(intent);
                            activity.finish();
                            activity.overridePendingTransition(0, 0);
                        }
                    }
                } return;
        }
    }
}
