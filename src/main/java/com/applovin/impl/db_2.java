// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import android.widget.Toast;

import androidx.fragment.app.Fragment;
import app.ui.callback2.ScanView;

import com.drasavik.main.ui.presenter.CloudPhotoViewPresenter;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Work posted on an owner, chosen by kind. 4: a cloud photo can't be deleted with no account
 * signed in; the viewer reports the delete as failed. 5: the player saved a screenshot.
 */
public final class db_2 implements Runnable {
    /**
     * Cast by run() to Fragment for kind 5 and to CloudPhotoViewPresenter for kind 4; a target of
     * another type throws ClassCastException for those kinds.
     */
    public final Object target;
    public final int kind;

    public db_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5) {
            Fragment fragment = (Fragment) target;
            // A fragment detached from its host has no context, so the toast is skipped rather
            // than built on null.
            if (fragment.getContext() != null) {
                Toast.makeText(fragment.getContext(), R.string.video_capture_saved, Toast.LENGTH_SHORT).show();
            }
        } else if (kind == 4) {
            ScanView view = (ScanView) ((CloudPhotoViewPresenter) target).view;
            // A null view leaves nobody to tell, so the failure goes unreported.
            if (view != null) {
                // No exception object exists here, so null is passed as the cause.
                view.onFailure(null);
            }
        }
    }
}
