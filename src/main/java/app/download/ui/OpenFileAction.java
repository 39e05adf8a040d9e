/*
 * Deferred file opening: the caller builds the viewer intent and the MIME type up front and hands
 * this Runnable to the interstitial flow, which runs it later.
 */
package app.download.ui;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import analytics.AnalyticsTracker;
import app.adapters.EventTracker;

/**
 * Opens a local file in the in-app viewer once the interstitial flow is done, and records the
 * opening with the file's MIME type.
 */
public final class OpenFileAction implements Runnable {
    public final Fragment fragment;
    public final Intent intent;
    public final String mimeType;

    public OpenFileAction(Fragment fragment, Intent intent, String mimeType) {
        this.fragment = fragment;
        this.intent = intent;
        this.mimeType = mimeType;
    }

    @Override
    public final void run() {
        // A fragment gone from its activity opens nothing.
        if (fragment.getActivity() == null) {
            return;
        }
        // The event is sent only after startActivity returns, so a start that throws records
        // nothing.
        fragment.startActivity(intent);
        EventTracker.sendEvent("mimeType", mimeType, AnalyticsTracker.getInstance(), "open_file");
    }
}
