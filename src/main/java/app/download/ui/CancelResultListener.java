package app.download.ui;

import android.os.Bundle;

import androidx.fragment.app.m0_2;

import app.log.Logger2;

public final class CancelResultListener implements m0_2 {
    public final DownloadFromAppFragment fragment;
    public final int actionType;

    public CancelResultListener(DownloadFromAppFragment fragment, int actionType) {
        this.fragment = fragment;
        this.actionType = actionType;
    }

    @Override
    public final void e(Bundle bundle, String requestKey) {
        Logger2 logger = DownloadFromAppFragment.logger;
        if (bundle.getBoolean("is_cancelled")) {
            fragment.showCancelDialog(null, actionType);
        }

    }
}
