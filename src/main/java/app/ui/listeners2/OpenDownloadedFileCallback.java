/*
 * Runs after an interstitial is done on the download-result notification screen. It opens the
 * downloaded file through AppJumpUtils, then closes the screen without a transition animation.
 */
package app.ui.listeners2;

import androidx.fragment.app.FragmentActivity;

import ads.interstitial.InterstitialAdController;
import app.network.AppJumpUtils;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.DownloadResultNotificationHandleEmptyActivity;

import java.io.File;

public final class OpenDownloadedFileCallback implements InterstitialAdController.AdShowCallback {

    public final DownloadResultNotificationHandleEmptyActivity activity;
    public final DownloadTaskData task;
    /**
     * Context used to open the file. It is passed separately from activity, which supplies
     * downloadTaskId and is the screen that gets finished.
     */
    public final FragmentActivity fragmentActivity;

    public OpenDownloadedFileCallback(DownloadResultNotificationHandleEmptyActivity activity, DownloadTaskData downloadTaskData, FragmentActivity fragmentActivity) {
        this.activity = activity;
        this.task = downloadTaskData;
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    public void onAdDone() {
        DownloadResultNotificationHandleEmptyActivity activity = this.activity;
        // If the screen is already closing, the file is not opened at all.
        if (activity.isFinishing()) {
            return;
        }
        // The task's path, url, pause time and resumable flag are forwarded together with the
        // activity's downloadTaskId.
        AppJumpUtils.openFile(fragmentActivity, new File(task.filePath), task.url, activity.downloadTaskId, task.pauseTime, task.isResumable);
        activity.finish();
        // Zero for both animations removes the exit transition; the call has to come right after
        // finish to affect it.
        activity.overridePendingTransition(0, 0);
    }
}
