/*
 * Packages a deferred call as a Runnable. The constructor stores a selector and two untyped
 * arguments, and run() casts them to the types its branch expects before making one call. Kinds 0
 * to 4 each pick a fixed target, and every other value falls to the rewarded-ad error branch. The
 * casts run only when run() executes, so the arguments must match the branch that kind_ chooses.
 */
package app.task;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.google.android.gms.ads.LoadAdError;
import com.inmobi.media.Uk;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import outcome.AdResult;
import app.ads.pricing.RewardedAdRequests;
import app.videodownload.VideoDownloadManager;
import download.model.VideoTaskItem;
import errors.ClientException2;
import handler.UrlHandler;
import app.log.Logger2;
import open.OpenTargetCoroutine;
import app.ui.callback2.DownloadListView;
import app.ui.callback2.ViewState;
import cloud.alvania.CloudEntry;

import java.util.Map;

/**
 * Runs one of several actions on a target and an argument, selected by {@code kind_}.
 */
public final class ActionRunnable2 implements Runnable {

    /**
     * Branch selector read on each run(); values outside 0 to 4 take the default branch.
     */
    public final int kind_;

    /**
     * Receiver or first operand of the chosen branch; its type depends on kind_.
     */
    public final Object arg0;

    /**
     * Second operand of the chosen branch, cast only inside that branch.
     */
    public final Object arg1;

    public ActionRunnable2(int kind, Object arg0, Object arg1) {
        kind_ = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    @Override
    public final void run() {
        switch (kind_) {
            case 0: {
                Uk.a((Uk) arg0, (Map) arg1);
                break;
            }
            case 1: {
                MaxFullscreenAdImpl.s((MaxFullscreenAdImpl) arg0, (String) arg1);
                break;
            }
            case 2: {
                UrlHandler.Holder self = (UrlHandler.Holder) arg0;
                int i = OpenTargetCoroutine.sharedValue;
                self.handler.handle((String) arg1);
                break;
            }
            case 3: {
                VideoDownloadManager self = (VideoDownloadManager) arg0;
                VideoTaskItem arg = (VideoTaskItem) arg1;
                self.downloadDb.update(arg);
                break;
            }
            case 4: {
                CloudDrivePresenter self = (CloudDrivePresenter) arg0;
                CloudEntry entry = (CloudEntry) arg1;

                Logger2 logger2 = CloudDrivePresenter.LOG;
                self.runOrQueueAction(ViewState.RENAME);
                // The view is read after the rename action is run or queued; a null view only
                // skips the warning, not the action.
                DownloadListView dialog = (DownloadListView) self.view;
                if (dialog != null) {
                    // Entry type 1 picks code 32 and any other type picks 31; for example, an
                    // entry with type 0 gets a ClientException2(31).
                    int errorCode = entry.type == 1 ? 32 : 31;
                    ClientException2 ce = new ClientException2(errorCode);
                    dialog.showWarning(ce);
                }
                break;
            }
            default: {
                // Reached by every kind other than 0 to 4.
                RewardedAdRequests.RewardedAdRequest self =
                    (RewardedAdRequests.RewardedAdRequest) arg0;
                LoadAdError error = (LoadAdError) arg1;
                // Wraps the ad error's code and message in an INFO AdResult and reports it to the
                // request's listener, together with the request's requests.
                self.listener.onAdUnitError(
                    self.requests,
                    new AdResult(AdResult.INFO, error.getCode(), error.getMessage()));
                break;
            }
        }
    }
}
