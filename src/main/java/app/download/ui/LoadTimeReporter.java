/*
 * Reports a cancelled button detection when a fragment result arrives. Unless the host activity is
 * finishing, it marks the callback handled and sends the scene id, the fragment's current URL and
 * a slow flag measured from startTime.
 */
package app.download.ui;

import android.os.Bundle;

import browser.DetectUrlTracker;

public final class LoadTimeReporter implements androidx.fragment.app.FragmentResultListener {
    public final WebBrowserFragment.WebBrowserCallback owner;
    public final long startTime;
    public final int sceneId;

    public LoadTimeReporter(WebBrowserFragment.WebBrowserCallback owner, long startTime, int sceneId) {
        this.owner = owner;
        this.startTime = startTime;
        this.sceneId = sceneId;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        WebBrowserFragment.WebBrowserCallback callback = this.owner;
        WebBrowserFragment fragment = callback.fragment;
        // A null activity does not stop the report; only a finishing one does.
        if (fragment.getActivity() != null && fragment.getActivity().isFinishing()) {
            return;
        }
        callback.handled = true;
        // Loads taking longer than seven seconds are reported as slow
        boolean isLoadSlow = System.currentTimeMillis() - this.startTime > 7000;

        DetectUrlTracker.getInstance();
        DetectUrlTracker.reportButtonDetectCancel(this.sceneId, fragment.getCurrentUrl(), isLoadSlow);
    }
}
