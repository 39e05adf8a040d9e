/*
 * Handles a fragment result for one download task at a known list position. When the result
 * bundle's "is_cancelled" flag is true, the owning fragment shows its cancel dialog for that task
 * and position. Otherwise nothing happens.
 */
package app.download.ui;

import android.os.Bundle;

import app.webmedia.DownloadTaskStatus;

public final class DialogCancelListener implements androidx.fragment.app.FragmentResultListener {

    public final DownloadFromAppFragment fragment;
    public final DownloadTaskStatus requestResult;
    public final int position;

    public DialogCancelListener(DownloadFromAppFragment fragment, DownloadTaskStatus requestResult, int position) {
        this.fragment = fragment;
        this.requestResult = requestResult;
        this.position = position;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        // getBoolean returns false for a missing key, so a bundle without the flag counts as not
        // cancelled.
        boolean isCancelled = bundle.getBoolean("is_cancelled");
        if (isCancelled) {
            fragment.showCancelDialog(requestResult, position);
        }
    }
}
