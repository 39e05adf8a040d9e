/*
 * Click handler on a download-complete notice. It logs an analytics event and asks the
 * interstitial controller to run an OpenFileTask for the task's file under the I_OpenFile
 * placement. It then removes the notice. The dismissal runs as soon as showByProgressMode returns.
 */
package app.ui2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.drasavik.main.business.download.model.DownloadTaskData;

import analytics.AnalyticsTracker;
import ads.interstitial.InterstitialAdController;

public final class OpenFileClickListener implements View.OnClickListener {
    public final FragmentActivity activity;
    public final View anchor;
    public final DownloadTaskData task;

    public OpenFileClickListener(FragmentActivity activity, DownloadTaskData task, View anchor) {
        this.activity = activity;
        this.task = task;
        this.anchor = anchor;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.getInstance().trackEvent("play_video_from_complete_tips", null);
        DownloadTaskData task = this.task;
        String filePath = task.filePath;
        String url = task.url;
        // The file path, url and id are copied out here and passed to OpenFileTask along with the
        // whole task.
        long taskId = task.taskId;


        InterstitialAdController controller = InterstitialAdController.getInstance();
        FragmentActivity activity = this.activity;
        controller.showByProgressMode(activity, "I_OpenFile",
                new OpenFileTask(activity, filePath, url, taskId, task));

        InAppNotificationHelper.dismissNotification(this.anchor, activity);
    }

}
