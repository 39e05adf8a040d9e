/*
 * A single Runnable that picks its action from an integer kind and casts an untyped target to
 * match. Kind 0 collapses an UpdateDialog's banner, kind 1 reports a MISC error to an inventory
 * load callback, kind 2 asks a DownloadService to check and stop, and every other kind scrolls a
 * tab activity's list. The caller must pair each kind with a target of the matching type, because
 * a mismatch throws ClassCastException.
 */
package app.update;

import android.view.View;

import com.drasavik.main.business.download.service.DownloadService;
import com.drasavik.main.ui.activity.WebBrowserManageTabActivity;

import app.billing.InventoryLoader;
import app.billing2.ErrorCode;
import app.ui.listeners2.AdShownListener;
import app.util.AppUtils;
import app.util.DimenUtils;

public final class UpdateActionRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public UpdateActionRunnable(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Collapsed look used when no banner is shown: the banner is hidden if present, and
            // the title gets a 15dp top margin and 18sp text.
            case 0: {
                UpdateDialog updateDialog = (UpdateDialog)target;
                View view = updateDialog.bannerImage;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }

                AppUtils.setViewMargins(updateDialog.titleView, 0, DimenUtils.dpToPx(15.0F), 0, 0);
                updateDialog.titleView.setTextSize(18.0F);
                return;
            }
            case 1:
                ((InventoryLoader.LoadCallback) target).onError(ErrorCode.MISC);
                break;
            case 2:
                DownloadService serv = (DownloadService) target;
                serv.checkAndStop();
                break;
            // Any kind other than 0, 1 or 2 expects an AdShownListener. Nothing scrolls
            // once the activity is finishing.
            default:
                WebBrowserManageTabActivity activity = ((AdShownListener) target).activity;
                if (!activity.isFinishing()) {
                    // Scrolls by the ad container's height minus 50dp. For example, a 300px
                    // container with dpToPx(50) at 150 scrolls down 150px.
                    activity.recyclerView.scrollBy(0, activity.adContainer.getHeight() - DimenUtils.dpToPx(50.0F));
                }
        }
    }
}
