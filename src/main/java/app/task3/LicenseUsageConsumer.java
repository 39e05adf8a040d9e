/*
 * Receives a quota value and tells the cloud drive view which change type to show. A used size
 * above zero shows DOWNGRADE_OTHER_REASON, and anything else shows NO_CHANGE. A null quota counts
 * as no usage, and nothing happens when no view is attached.
 */
package app.task3;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.billing2.ChangeType;
import app.log.Logger2;
import app.ui.callback2.DownloadListView;
import cloud.alvania.Quota;

import java.util.function.Consumer;

public final class LicenseUsageConsumer implements Consumer {
    public final CloudDrivePresenter presenter;

    public LicenseUsageConsumer(CloudDrivePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object usage) {
        final Quota licenseUsage = (Quota) usage;
        Logger2 logger = CloudDrivePresenter.LOG;
        final DownloadListView view = (DownloadListView) presenter.view;
        if (view == null) {
            return;
        }
        // A used size of exactly 0 takes the NO_CHANGE branch.
        if (licenseUsage != null && licenseUsage.usedSize > 0L) {
            logger.debug("refreshLicenseRelatedView, usageSize > 0");
            // Both branches pass false and null; only the change type differs.
            view.showResult(false, ChangeType.DOWNGRADE_OTHER_REASON, null);
        } else {
            logger.debug("refreshLicenseRelatedView, No usage size");
            view.showResult(false, ChangeType.NO_CHANGE, null);
        }
    }
}
