/*
 * Reports the outcome of a fingerprint check back to MainActivity. Each outcome clears the
 * activity's fingerprintVerifying flag and shows a toast. A recognized print also stores
 * FingerPrintUnlock as true and dismisses the dialog that MainActivity opened under the tag
 * SetFingerprintVerificationDialogFragment.
 */
package com.drasavik.main.ui.activity;

import android.widget.Toast;

import app.support.ConfigPrefs;
import wdownloader.webpage.picture.saver.video.downloader.R;

public final class FingerprintCallback implements fingerprint.FingerprintCallback {
    public final MainActivity activity;

    public FingerprintCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNotRecognized() {
        activity.fingerprintVerifying = false;
        Toast.makeText(activity, activity.getString(R.string.fingerprint_verification_failed), 0).show();
    }

    @Override
    public final void onRecognized() {
        ConfigPrefs.prefs.putBoolean(activity, "FingerPrintUnlock", true);
        activity.fingerprintVerifying = false;
        Toast.makeText(activity, activity.getString(R.string.fingerprint_verification_is_turned_on), 0).show();
        activity.dismissDialogFragment("SetFingerprintVerificationDialogFragment");
    }

    @Override
    public final void onError(int errorCode) {
        activity.fingerprintVerifying = false;
        // Error code 1 gets its own long toast about too many attempts. Every other code falls
        // back to the same short failure toast as an unrecognized print.
        if (errorCode == 1) {
            Toast.makeText(activity, R.string.toast_try_too_many_with_fingerprint, 1).show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.fingerprint_verification_failed), 0).show();
        }
    }
}
