/*
 * Opens a downloaded file's intent for DownloadedListFragment, either with startActivity or
 * through its pickFolderLauncher depending on newTask, then sends open_file with the MIME type.
 */
package app.download.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import analytics.AnalyticsTracker;
import app.adapters.EventTracker;
import app.log.Logger2;

public final class OpenFileRunnable implements Runnable {

    public final DownloadedListFragment activity;
    /**
     * true starts the intent directly; false routes it through the fragment's result launcher.
     */
    public final boolean newTask;
    public final Intent intent;
    /**
     * Only reported to analytics; the intent is launched as given.
     */
    public final String mimeType;

    public OpenFileRunnable(DownloadedListFragment activity, boolean newTask, Intent intent, String mimeType) {
        this.activity = activity;
        this.newTask = newTask;
        this.intent = intent;
        this.mimeType = mimeType;
    }

    @Override
    public final void run() {
        Logger2 log = DownloadedListFragment.LOG;
        DownloadedListFragment fragment = activity;
        // Both paths catch ActivityNotFoundException. They log the exception and
        // still send the event below.
        if (newTask) {
            try {
                fragment.startActivity(intent);
            } catch (ActivityNotFoundException e1) {
                DownloadedListFragment.LOG.error(null, e1);
            }
        } else {
            try {
                fragment.pickFolderLauncher.launch(intent, null);
            } catch (ActivityNotFoundException e2) {
                DownloadedListFragment.LOG.error(null, e2);
            }
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        // The MIME type goes out as the mimeType parameter of the open_file event.
        EventTracker.sendEvent("mimeType", mimeType, tracker, "open_file");
    }
}
