/*
 * Callback run when an interstitial ad finishes; it opens a downloaded file and records an
 * open_file analytics event carrying the MIME type. All file details are captured at construction,
 * so the file opened is the one chosen before the ad.
 */
package app.ui2;

import androidx.fragment.app.FragmentActivity;

import ads.interstitial.InterstitialAdController;
import analytics.AnalyticsTracker;
import app.network.AppJumpUtils;

import com.drasavik.main.business.download.model.DownloadTaskData;

import java.io.File;
import java.util.HashMap;

public final class OpenFileTask implements InterstitialAdController.AdShowCallback {
    public final FragmentActivity activity;
    public final String filePath;
    public final String mimeType;
    public final long fileSize;
    public final DownloadTaskData taskData;

    public OpenFileTask(FragmentActivity activity, String filePath, String mimeType, long fileSize, DownloadTaskData taskData) {
        this.activity = activity;
        this.filePath = filePath;
        this.mimeType = mimeType;
        this.fileSize = fileSize;
        this.taskData = taskData;
    }

    @Override
    public void onAdDone() {
        // A finishing activity skips both the open and the event.
        if (activity.isFinishing()) {
            return;
        }
        File file = new File(filePath);
        AppJumpUtils.openFile(activity, file, mimeType, fileSize, taskData.pauseTime, false);
        HashMap<String, Object> params = new HashMap<>();
        params.put("mimeType", mimeType);
        AnalyticsTracker.getInstance().trackEvent("open_file", params);
    }
}
