/*
 * Fingerprint callback for unlocking the passcode screen. A recognised finger completes the stage
 * through the activity. An error or an unrecognised finger first cancels the running
 * authentication, when a helper exists, and then shows a toast; for errors, the toast appears only
 * for code 1.
 */
package app.ui.listeners2;

import android.widget.Toast;

import core.Logger;

import com.drasavik.main.ui.activity.PasscodeLockActivity;

import fingerprint.FingerprintCallback;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class PasscodeFingerprintCallback implements FingerprintCallback {
    public final PasscodeLockActivity activity;

    public PasscodeFingerprintCallback(PasscodeLockActivity passcodeLockActivity) {
        this.activity = passcodeLockActivity;
    }

    @Override
    public final void onRecognized() {
        Logger log = PasscodeLockActivity.LOGGER;
        // A recognised finger unlocks the screen.
        this.activity.onStageComplete();
    }

    @Override
    public final void onError(int i) {
        Logger log = PasscodeLockActivity.LOGGER;
        PasscodeLockActivity passcodeLockActivity = this.activity;
        // The helper can be null, in which case nothing is cancelled. Otherwise, cancelling ends
        // the current scan.
        if (passcodeLockActivity.fingerprintHelper != null) {
            passcodeLockActivity.fingerprintHelper.cancelAuthentication();
        }
        // Unlike the setup callback, error codes other than 1 pass with no toast.
        if (i == 1) {
            Toast.makeText(passcodeLockActivity, R.string.toast_try_too_many_with_fingerprint, 1).show();
        }
    }

    @Override
    public final void onNotRecognized() {
        Logger log = PasscodeLockActivity.LOGGER;
        PasscodeLockActivity passcodeLockActivity = this.activity;
        if (passcodeLockActivity.fingerprintHelper != null) {
            passcodeLockActivity.fingerprintHelper.cancelAuthentication();
        }
        // The trailing 1 is Toast.LENGTH_LONG.
        Toast.makeText(passcodeLockActivity, R.string.fingerprint_verification_failed, 1).show();
    }
}
