/*
 * Deferred callback whose branch is picked by the integer kind given at construction. Depending on
 * kind, it reloads the developer screen's info items, reports an error to a cloud-drive
 * presenter's view, reloads a security presenter's tab page, or tells an ad load holder's callback
 * that its ad is ready. Instances are posted to a Handler; DeveloperMenuCallbacks, for example,
 * posts kind 0 two seconds after a remote-config refresh.
 */
package app.dispatch;

import com.drasavik.common.ui.DeveloperActivity;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;
import com.drasavik.main.ui.presenter.SetSecurityPresenter;

import app.mvp.BasePresenter;
import app.log.Logger2;
import app.ui.callback2.DownloadListView;
import app.ui.callback2.TabView;
import app.ads.loader.AdLoadHolder;
import app.ads.listener.AdLoadCallback;

public final class DelayedActionRunnable implements Runnable {
    public DelayedActionRunnable(Object t, int i) {
        kind = i;
        target = t;
    }

    public final int kind;
    public final Object target;


    @Override
    public final void run() {
        // kind also fixes the type target must have. A mismatched pair throws ClassCastException
        // when the Runnable runs, not when it is built.
        switch (kind) {
            case 0: {
                DeveloperActivity tmp2 = ((DeveloperActivity) target);
                int flag = DeveloperActivity.DEFAULT_FLAG;
                // The activity can be destroyed during the posting delay, so the reload is skipped
                // in that case.
                if (!tmp2.isDestroyed()) {
                    tmp2.loadInfoItems();
                }

                break;
            }

            case 1: {
                BasePresenter tmp3 = (CloudDrivePresenter) target;
                Logger2 logger = CloudDrivePresenter.LOG;
                DownloadListView tmp4 = ((DownloadListView) tmp3.view);
                // The view is null when no view is attached, and then the error report is dropped.
                if (tmp4 != null) {
                    tmp4.onError(null);
                }

                break;
            }

            case 2: {
                SetSecurityPresenter tmp2 = ((SetSecurityPresenter) target);
                TabView tmp3 = ((TabView) tmp2.view);
                if (tmp3 != null) {
                    tmp3.reloadPage();
                }

                break;
            }

            default: {
                // Every kind other than 0, 1 and 2 lands here, so target must be an AdLoadHolder.
                AdLoadHolder tmp3 = (AdLoadHolder) target;
                AdLoadCallback tmp4 = tmp3.callback;
                if (tmp4 != null) {
                    tmp4.onAdReady(tmp3);
                }
            }
        }
    }
}
