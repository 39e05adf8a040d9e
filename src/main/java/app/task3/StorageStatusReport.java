/*
 * Reads the total and free size of the first storage returned by StorageUtils. When the total is
 * non-zero, it sends a user_storage_status event with the free space and the free percentage, each
 * reduced to a band label.
 */
package app.task3;

import analytics.AnalyticsTracker;
import browser.DetectUrlTracker;
import app.log.Logger2;
import app.network.StorageUtils;
import app.util.FileUtils;
import app.util.StringUtils;
import com.drasavik.main.ui.presenter.MainPresenter;

import java.util.HashMap;

public final class StorageStatusReport implements Runnable {

    @Override
    public final void run() {
        Logger2 LOG = MainPresenter.LOG;
        FileUtils.FileInfo storageInfo = FileUtils.getFileInfo((String) StorageUtils.getStorages(true).get(0));
        LOG.debug("send StorageStatusEvent");
        Logger2 LOG1 = DetectUrlTracker.LOG;
        // available holds the total size; free is the value the bands and the percentage are based
        // on.
        long available = storageInfo.totalSize;
        long free = storageInfo.freeSize;
        // A zero total is skipped, which keeps the percentage from dividing by zero.
        if (available != 0L) {
            // The band limits are powers of two; for example, 5368709120 is 5 × 2^30. So 8 × 2^30
            // bytes free falls in "5G~10G".
            String availableStorage = free < 5368709120L ? "<5G" : (free < 10737418240L ? "5G~10G" : (free < 21474836480L ? "10G~20G" : (free < 53687091200L ? "20G~50G" : "50G+")));
            // For example, 16 × 2^30 free out of 64 × 2^30 total gives 25.0 and the label
            // "10%~30%".
            double percentage = (double)free / (float)available * 100.0D;
            String availableStoragePercentage = percentage < 1.0D ? "<1%" : (percentage < 2.0D ? "1%~2%" : (percentage < 5.0D ? "2%~5%" : (percentage < 10.0D ? "5%~10%" : (percentage < 30.0D ? "10%~30%" : ">30%"))));
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            HashMap<String, Object> params = new HashMap<>();
            params.put("available_storage", StringUtils.defaultIfEmpty(availableStorage, ""));
            params.put("available_storage_percentage", StringUtils.defaultIfEmpty(availableStoragePercentage, ""));
            tracker.trackEvent("user_storage_status", params);
        }
    }
}
