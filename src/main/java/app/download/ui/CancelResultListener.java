/*
 * Receives a fragment result and, when the bundle flags it as cancelled, asks the owning
 * DownloadFromAppFragment to show its cancel dialog for the stored action type.
 */
package app.download.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.log.Logger2;

public final class CancelResultListener implements FragmentResultListener {
    public final DownloadFromAppFragment fragment;
    public final int actionType;

    public CancelResultListener(DownloadFromAppFragment fragment, int actionType) {
        this.fragment = fragment;
        this.actionType = actionType;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        Logger2 logger = DownloadFromAppFragment.logger;
        // Bundle.getBoolean returns false for a missing key, so a result without is_cancelled does
        // nothing.
        if (bundle.getBoolean("is_cancelled")) {
            fragment.showCancelDialog(null, actionType);
        }

    }
}
