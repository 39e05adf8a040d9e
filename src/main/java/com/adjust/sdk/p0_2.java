// The app's own merged class under the Adjust SDK package: only the cases its callers use.
package com.adjust.sdk;

import app.ui.callback2.ScanView;

import com.drasavik.main.ui.presenter.CloudPhotoViewPresenter;

/**
 * The details of a cloud photo could not be had; the viewer says so.
 */
public final class p0_2 implements Runnable {
    public final Object target;
    public final Object arg;
    /** 0: cloud photo details failed; 5: the interstitial became ready while the landing screen waited. */
    public final int kind;

    /**
     * Always kind 0: the presenter and error for the failed-details path.
     */
    public p0_2(CloudPhotoViewPresenter presenter, Exception error) {
        this.target = presenter;
        this.arg = error;
        this.kind = 0;
    }

    /**
     * arg stays null here, and run reads arg only on the path for kinds other than 5.
     */
    public p0_2(Object target, int kind) {
        this.target = target;
        this.arg = null;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 5 casts target to InterstitialWaitTimer and returns before the logging below.
        if (kind == 5) {
            ((app.ui.listeners2.InterstitialWaitTimer) target).activity.showInterstitialThenMain();
            return;
        }
        // Every kind other than 5 comes here. The error is logged before the view is checked, so
        // the failure is recorded even with no view attached.
        CloudPhotoViewPresenter.LOG.error("Get details failed", (Exception) arg);
        ScanView view = (ScanView) ((CloudPhotoViewPresenter) target).view;
        if (view != null) {
            view.showSearch();
        }
    }
}
