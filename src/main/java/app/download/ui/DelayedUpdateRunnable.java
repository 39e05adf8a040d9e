/*
 * Runs one of two deferred updates picked by the kind code, carrying an id and a text. Kind 0
 * turns a failed fetch into an error dialog on the download-from-app screen; any other kind
 * renames the matching cloud entry in the presenter's list and then posts a follow-up to the main
 * thread.
 */
package app.download.ui;

import app.log.MainThreadPoster;
import browser.DetectUrlTracker;
import cloud.alvania.CloudEntry;
import com.drasavik.main.ui.presenter.RenameCallback;

import java.util.ArrayList;

public final class DelayedUpdateRunnable implements Runnable {
    public final int kind;
    public final long id;
    public final String title;
    public final Object target;

    public DelayedUpdateRunnable(Object target, long id, String title, int kind) {
        this.kind = kind;
        this.target = target;
        this.id = id;
        this.title = title;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                DownloadSheetCallbacks cb = (DownloadSheetCallbacks) target;
                DownloadFromAppFragment f = cb.fragment;
                // With no fragment view the failure is dropped, including its report.
                if (f.getView() != null) {
                    f.browserArea.webView.stopLoading();
                    f.cancelDelayedTask();
                    // Cleared so that later download-requested and request-done events from the
                    // sheet are ignored.
                    f.delayedTaskPending = false;
                    long vid = id;
                    String t = title;
                    f.showErrorDialog(vid, t);
                    // The id is reported as its decimal string.
                    DetectUrlTracker.reportDetectFail(null, String.valueOf(vid));
                }
                break;
            default:
                RenameCallback rc = (RenameCallback) target;
                ArrayList<CloudEntry> items = rc.presenter.fileList;
                for (CloudEntry e : items) {
                    // Only the first entry with this id is renamed; no match leaves the list
                    // unchanged but the follow-up is still posted.
                    if (e.id == id) {
                        e.name = title;
                        break;
                    }
                }
                MainThreadPoster.post(new com.adjust.sdk.q_2(rc, 2));
                break;
        }
    }
}
