/*
 * Kind 1 expects a CloudPhotoViewPresenter, kind 3 a TransferTaskDao, kind 4 a
 * BackgroundPlaybackPanel and kind 5 an InterstitialWaitTimer. The target is cast only inside the
 * matching case, so a mismatch throws ClassCastException when run() executes, not at construction.
 * Every other kind does nothing.
 */
package com.applovin.impl;

import app.cloud.TransferTaskDao;
import app.player.ui.BackgroundPlaybackPanel;
import app.ui.callback2.ScanView;
import app.ui.listeners2.InterstitialWaitTimer;
import com.drasavik.main.ui.presenter.CloudPhotoViewPresenter;

// Runs one of several deferred actions on a single target, chosen by kind.
public final class hb_2 implements Runnable {
    public final Object target;
    public final int kind;

    public hb_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                // A save was queued: the photo viewer tells that the download started.
                ScanView view = (ScanView) ((CloudPhotoViewPresenter) this.target).view;
                // A null view leaves nobody to notify, so the step is skipped.
                if (view != null) {
                    view.onCancel();
                }
                break;
            }
            case 3:
                // After a logout the transfer tasks of the account are dropped.
                ((TransferTaskDao) this.target).dbHelper.getWritableDatabase().delete("cloud_transfer", null, null);
                break;
            case 4:
                ((BackgroundPlaybackPanel) this.target).restoreOrientation();
                break;
            case 5:
                // No interstitial was ready in time: the main screen opens without it.
                ((InterstitialWaitTimer) this.target).activity.startMainActivity();
                break;
            default:
                break;
        }
    }
}
