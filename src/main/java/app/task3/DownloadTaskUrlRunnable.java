/*
 * Looks up a download task by id. If the task exists and has a non-empty url, that url is posted
 * to AdDirector.reportContentUrl on the main thread.
 */
package app.task3;

import android.text.TextUtils;

import com.drasavik.main.business.download.model.DownloadTaskData;

import ads.interstitial.AdDirector;
import app.download3.DownloadManager2;
import app.log.MainThreadPoster;

public final class DownloadTaskUrlRunnable implements Runnable {
    public final long taskId;

    public DownloadTaskUrlRunnable(long taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        long taskId = this.taskId;
        DownloadTaskData downloadTaskData = DownloadManager2.getInstance().taskDao.getById(taskId);
        // A missing task, or a null or empty url, ends the run with nothing posted.
        if (downloadTaskData == null) {
            return;
        }

        // url is effectively final, which lets the lambda below capture it.
        String url = downloadTaskData.url;
        if (TextUtils.isEmpty(((CharSequence) url))) {
            return;
        }

        // The url is reported on the main thread as the content url for ad targeting.
        MainThreadPoster.runOnMainThread(() -> AdDirector.reportContentUrl(url));
    }
}
