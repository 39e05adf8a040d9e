/*
 * Tries to download one cloud entry using the account token, then posts the outcome to the main
 * thread. On success it posts a DelayedTaskRunnable with code 1 on the same callback. On failure
 * it posts a CloudDriveCallbackTask of kind 0, which reports an error to the list view.
 */
package app.task3;

import com.drasavik.main.ui.presenter.DownloadCallback;
import android.content.Context;

import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import app.deviceinfo.CloudAccount;
import app.download.ui.DelayedTaskRunnable;
import app.log.MainThreadPoster;
import cloud.alvania.CloudEntry;

public final class CloudDriveCheckTask implements Runnable {
    public final Context context;
    public final CloudEntry info;
    public final DownloadCallback callback;
    public final CloudAccount result;

    public CloudDriveCheckTask(DownloadCallback callback, CloudEntry info, Context context, CloudAccount result) {
        this.callback = callback;
        this.info = info;
        this.context = context;
        this.result = result;
    }

    @Override
    public final void run() {
        DownloadCallback downloadCallback = this.callback;
        CloudDrivePresenter presenter = downloadCallback.presenter;
        CloudEntry cloudFile = this.info;
        Context context = this.context;
        String token = this.result.token;
        // The result is never delivered directly. Both branches hand a runnable to
        // MainThreadPoster, and the same callback object goes into either one.
        if (CloudDrivePresenter.downloadEntry(presenter, cloudFile, context, token)) {
            MainThreadPoster.post(new DelayedTaskRunnable(downloadCallback, 1));
        } else {
            MainThreadPoster.post(new CloudDriveCallbackTask(downloadCallback, 0));
        }
    }
}
