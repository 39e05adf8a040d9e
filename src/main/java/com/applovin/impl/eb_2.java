// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.cloud.transfer.NorriTroController;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Runnable that performs one of three deferred steps on target, picked by kind; target must be of
 * the type the chosen case casts to, or ClassCastException is thrown.
 */
public class eb_2 implements Runnable {
    public final Object target;
    public final int kind;

    public eb_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // No rewarded ad came in time (or none could be shown): the media select dialog
                // offers to retry, as its child.
                app.ui.dialog.ImageVideoSelectFragment fragment = (app.ui.dialog.ImageVideoSelectFragment) target;
                // getChildFragmentManager() throws on a fragment that is not attached, so the
                // prompt is shown only while the fragment is added.
                if (fragment.isAdded()) {
                    // The tag lets the fragment manager find this dialog again by name.
                    new app.ui.dialog.ImageVideoSelectFragment.AdPromptDialog().show(fragment.getChildFragmentManager(), "AdLoadFailDialogFragment");
                }
                break;
            }
            case 3: {
                // The player could not save a screenshot.
                Fragment fragment = (Fragment) target;
                // A detached fragment has no context, so no toast is made.
                if (fragment.getContext() != null) {
                    Toast.makeText(fragment.getContext(), R.string.video_capture_failed, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 4: {
                // The transfer service stops: the upload and download executors let go of their
                // threads when no task is left.
                NorriTroController controller = (NorriTroController) target;
                // Released in this order; if the first release throws, the download side is never
                // released.
                controller.uploadController.uploadExecutor.release();
                controller.downloadController.downloadTask.release();
                break;
            }
            default:
                break;
        }
    }
}
