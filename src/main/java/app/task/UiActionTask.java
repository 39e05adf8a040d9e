/*
 * A Runnable whose kind picks one of seven actions on a single target. Kinds 0 to 2 make static
 * calls into SDK classes. Kinds 3 to 5 show a copy of pending items on a history view, hide a
 * media info view's details, and refresh an ads debug screen's load status. The default restores a
 * subtitle view's vertical position after rotation. It picks the margin saved for the current
 * orientation, clamps it inside the parent, updates the view's margin fields, and posts an ia_2
 * when the UI is visible.
 */
package app.task;

import android.view.View;
import android.view.ViewGroup;

import app.log.Logger2;
import app.ui.callback2.HistoryView;
import app.ui.callback2.MediaInfoView;
import app.util.DimenUtils;

import com.velvotra.director.activity.AdsDebugActivity;
import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;
import com.drasavik.main.ui.presenter.CloudDownloadTaskPresenter;
import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;
import com.vungle.ads.AnalyticsClient;
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor;

import java.util.ArrayList;

public final class UiActionTask implements Runnable {
    public final int kind;
    public final Object target;

    public UiActionTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                com.inmobi.media.qa_2.e((com.inmobi.media.qa_2) this.target);
                return;
            case 1:
                com.ironsource.lifecycle.b_2.c((com.ironsource.lifecycle.b_2) this.target);
                return;
            case 2:
                AnalyticsClient.a((VungleThreadPoolExecutor) this.target);
                return;
            case 3:
                CloudDownloadTaskPresenter cloudDownloadTaskPresenter = (CloudDownloadTaskPresenter) this.target;
                Logger2 logger2 = CloudDownloadTaskPresenter.logger;
                HistoryView historyView = (HistoryView) cloudDownloadTaskPresenter.view;
                if (historyView != null) {
                    // A copy of pendingItems is passed, so later changes to it do not reach the
                    // view's list; a null view skips the call.
                    historyView.showHistory(new ArrayList<>(cloudDownloadTaskPresenter.pendingItems));
                    return;
                }
                return;
            case 4:
                ImageAndVideoDownloadSelectPresenter imageAndVideoDownloadSelectPresenter = (ImageAndVideoDownloadSelectPresenter) this.target;
                Logger2 logger22 = ImageAndVideoDownloadSelectPresenter.LOG;
                MediaInfoView mediaInfoView = (MediaInfoView) imageAndVideoDownloadSelectPresenter.view;
                if (mediaInfoView != null) {
                    mediaInfoView.hideDetails();
                    return;
                }
                return;
            case 5:
                AdsDebugActivity adsDebugActivity = (AdsDebugActivity) this.target;
                core.Logger logger24 = AdsDebugActivity.log;
                adsDebugActivity.updateAdLoadStatus();
                return;
            default:
                // restores the subtitle position after an orientation change
                SubtitleTextView subtitleTextView = (SubtitleTextView) this.target;
                Logger2 logger23 = SubtitleTextView.LOG;
                ViewGroup viewGroup = (ViewGroup) subtitleTextView.getParent();
                // Nothing changes without a parent, or while the parent's height is 0, as it is
                // before layout.
                if (viewGroup != null) {
                    int height = viewGroup.getHeight();
                    if (height == 0) {
                        return;
                    }
                    // Orientation 1 is Configuration.ORIENTATION_PORTRAIT, and any other value
                    // reads the landscape margin. A negative saved margin takes the
                    // no-saved-position branch.
                    boolean z = subtitleTextView.getResources().getConfiguration().orientation == 1;
                    int i = z ? subtitleTextView.portraitSavedTopMargin : subtitleTextView.landscapeSavedTopMargin;
                    if (i >= 0) {
                        int height2 = subtitleTextView.getHeight();
                        if (height2 == 0) {
                            // measure(0, 0) passes UNSPECIFIED specs, giving the view's natural
                            // height when it has not been laid out. If the height is still 0, the
                            // text moves to the bottom.
                            subtitleTextView.measure(0, 0);
                            height2 = subtitleTextView.getMeasuredHeight();
                        }
                        if (height2 <= 0) {
                            subtitleTextView.moveToBottom();
                            logger23.debug("Orientation changed, cannot measure height, reset to bottom");
                        } else {
                            // The saved margin is capped at the lowest spot that keeps the text 2
                            // dp above the parent's bottom, and it is floored at 0. Example:
                            // parent 1000 px, text 100 px, 2 dp as 6 px, saved 950 gives min(950,
                            // 894) = 894.
                            int min = Math.min(i, Math.max(0, (height - height2) - DimenUtils.dpToPx(2.0f)));
                            subtitleTextView.applyTopMargin(min, false);
                            // baseTopMargin takes the clamped value, not the saved one.
                            subtitleTextView.baseTopMargin = min;
                            subtitleTextView.lastTextHeight = height2;
                            logger23.debug(com.google.android.gms.internal.measurement.a_2.b(min, i,
                                    "Orientation changed, restored saved position: ", " (saved=",
                                    ", isPortrait=").append(z).append(", parentHeight=").append(height)
                                    .append(")").toString());
                        }
                    } else {
                        int height3 = subtitleTextView.getHeight();
                        if (height3 == 0) {
                            subtitleTextView.measure(0, 0);
                            height3 = subtitleTextView.getMeasuredHeight();
                        }
                        if (height3 <= 0) {
                            // In this case the margin fields are zeroed, but no margin is applied
                            // to the view.
                            subtitleTextView.currentTopMargin = 0;
                            subtitleTextView.baseTopMargin = 0;
                            subtitleTextView.lastTextHeight = 0;
                            logger23.debug("Orientation changed, cannot measure height, reset variables (not saved)");
                        } else {
                            // With no saved margin, the text sits flush with the parent's bottom
                            // with no 2 dp gap, as in 1000 - 100 = 900. baseTopMargin is left as
                            // it was.
                            int max = Math.max(0, height - height3);
                            subtitleTextView.applyTopMargin(max, false);
                            subtitleTextView.lastTextHeight = height3;
                            logger23.debug(com.google.android.gms.internal.ads.f_2.c(max, height, "Orientation changed, no saved position, set to bottom: ", " (not saved, parentHeight=", ")"));
                        }
                    }
                    // When the UI is visible, an ia_2 of kind 3 is posted to run later on the
                    // view's thread; otherwise the task ends here.
                    if (subtitleTextView.uiVisible) {
                        subtitleTextView.post(new com.applovin.impl.ia_2(subtitleTextView, 3));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
