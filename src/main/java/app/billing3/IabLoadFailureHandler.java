/*
 * Handles a failed load of in-app purchase SKUs for a LicenseUpgradePresenter. It logs the error
 * code first, then, only when the presenter still has a view, records an "iab_load_price" failure
 * event tagged with the view's scene title. It also reports a RuntimeException carrying the code
 * and posts a NotificationClickTask to the main thread with a Banner reason derived from the code.
 */
package app.billing3;

import androidx.annotation.NonNull;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.billing2.ErrorCode;

import app.contract.BaseView;

import info.Banner;

import app.task3.NotificationClickTask;

import app.log.ErrorReporter;

import app.log.MainThreadPoster;

import analytics.AnalyticsTracker;

import java.util.HashMap;

public final class IabLoadFailureHandler {
    public final LicenseUpgradePresenter presenter;
    public final boolean upgradeMode;

    public IabLoadFailureHandler(LicenseUpgradePresenter presenter, boolean upgradeMode) {
        this.presenter = presenter;
        this.upgradeMode = upgradeMode;
    }

    public final void onSkuLoadFailed(@NonNull ErrorCode errorCode) {

        LicenseUpgradePresenter.LOGGER.error("load pab iab items sku failed, error " + errorCode, null);
        BaseView view = (BaseView) this.presenter.view;
        // With no attached view, only the log line above is written; no analytics, error report or
        // banner follows.
        if (view == null) {
            return;
        }

        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        HashMap<String, Object> map = new HashMap<>();
        map.put("scene", view.getSceneTitle());
        map.put("result", "failure");
        tracker.trackEvent("iab_load_price", map);

        ErrorReporter.getInstance().reportError(new RuntimeException("load iab items sku failure, error " + errorCode));

        // The first two error codes mean the billing service itself is not usable
        int ordinal = errorCode.ordinal();
        // Any other ordinal maps to OTHER; for example, ordinal 2 gives OTHER while ordinal 1
        // gives BILLING_SERVICE_UNAVAILABLE.
        Banner reason = ordinal != 0 && ordinal != 1
                ? Banner.OTHER
                : Banner.BILLING_SERVICE_UNAVAILABLE;

        MainThreadPoster.post(new NotificationClickTask(1, this, reason));

    }
}
