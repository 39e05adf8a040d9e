/*
 * Runnable that launches a prepared open-file intent through a local video list fragment's
 * launcher and records an "open_file" event with the mime type. The event is tracked after the
 * launch attempt whether or not it succeeded. A missing handling activity is only logged.
 */
package app.download.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import analytics.AnalyticsTracker;
import app.adapters.EventTracker;

public final class OpenFileTask implements Runnable {
    public final LocalVideoListFragment fragment;
    public final Intent intent;
    public final String mimeType;

    public OpenFileTask(LocalVideoListFragment fragment, Intent intent, String mimeType) {
        this.fragment = fragment;
        this.intent = intent;
        this.mimeType = mimeType;
    }

    @Override
    public final void run() {
        Intent intent = this.intent;
        LocalVideoListFragment fragment = this.fragment;
        try {
            fragment.intentLauncher.launch(intent, null);
        } catch (ActivityNotFoundException e) {
            LocalVideoListFragment.LOG.error(null, e);
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        EventTracker.trackWithParam("mimeType", this.mimeType, tracker, "open_file");
    }
}
