// The app's own merged class under the Mintegral SDK package: only the cases its callers use.
package com.mbridge.msdk.config.dynamic.utils.image;

import app.log.MainThreadPoster;
import app.task3.UploadViewRunnable;

import cloud.alvania.UploadTask2;

import com.drasavik.main.ui.presenter.CloudUploadTaskPresenter;

/**
 * Work run off the main thread, chosen by kind. 2: cancels a failed cloud upload task; once the
 * controller has cancelled it, it leaves the upload list and the list is shown again.
 */
public final class c_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public c_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        // Any kind other than 2 does nothing. For kind 2, first must be a CloudUploadTaskPresenter
        // and second an UploadTask2, or the casts throw.
        if (kind == 2) {
            CloudUploadTaskPresenter presenter = (CloudUploadTaskPresenter) first;
            UploadTask2 task = (UploadTask2) second;
            // If the controller does not cancel the task, the list and view are left unchanged.
            if (!presenter.cloudService.cancelTask(task.type, task.id)) {
                return;
            }
            // The removal holds listLock, so code that also locks it never sees the list
            // mid-change.
            synchronized (presenter.listLock) {
                // remove drops the first element equal to task; a task that is not in the list
                // leaves the list unchanged.
                presenter.pendingTasks.remove(task);
            }
            // An UploadViewRunnable of kind 0 for this presenter is run on the main thread, so the
            // views are not touched from the worker.
            MainThreadPoster.runOnMainThread(new UploadViewRunnable(presenter, 0));
        }
    }
}
