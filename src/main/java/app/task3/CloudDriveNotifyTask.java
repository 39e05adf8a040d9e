/*
 * Runs one of two jobs chosen by kind. Kind 0 casts target to a CloudDrivePresenter and arg to a
 * DownloadTaskData, then passes the task's taskId to the presenter's view through setFileSize. Any
 * other kind casts target to a MediaJsBridge and enqueues the string arg on its detector's
 * background loader, with null as the second argument.
 */
package app.task3;

import app.log.Logger2;
import app.ui.callback2.DownloadListView;
import app.pridaria.WebMediaDetector;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;

public final class CloudDriveNotifyTask implements Runnable {
    /**
     * Selects the branch in run: 0 means a presenter update, and every other value means a JS
     * bridge event.
     */
    public final int kind;
    public final Object target;
    public final Object arg;

    public CloudDriveNotifyTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object arg = this.arg;
        Object target = this.target;
        switch(kind) {
            case 0: {
                CloudDrivePresenter presenter = (CloudDrivePresenter)target;
                DownloadTaskData task = (DownloadTaskData)arg;
                Logger2 logger = CloudDrivePresenter.LOG;
                DownloadListView callback = (DownloadListView)presenter.view;
                // When no view is attached, the update is dropped without error.
                if (callback == null) {
                    break;
                }

                // setFileSize receives the task id, not a byte count.
                callback.setFileSize(task.taskId);
                break;
            }
            default: {
                // The casts are unchecked, so a target or arg of the wrong type for the kind
                // throws ClassCastException.
                WebMediaDetector.MediaJsBridge jsBridge = (WebMediaDetector.MediaJsBridge)target;
                String event = (String)arg;
                jsBridge.detector.bgLoader.enqueue(event, null);
            }
        }
    }
}
