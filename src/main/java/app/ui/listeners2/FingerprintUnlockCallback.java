/*
 * Fingerprint callback for turning on fingerprint unlock from the passcode screen. Every outcome
 * clears the activity's fingerprintVerifying flag. A recognised finger also stores the
 * FingerPrintUnlock preference, closes the setup dialog and finishes with an OK result. Errors and
 * unrecognised fingers only show a toast and leave the screen open.
 */
package app.ui.listeners2;

import android.widget.Toast;

import com.drasavik.main.ui.activity.PasscodeLockActivity;

import fingerprint.FingerprintCallback;
import app.support.ConfigPrefs;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class FingerprintUnlockCallback implements FingerprintCallback {
    public final PasscodeLockActivity activity;

    public FingerprintUnlockCallback(PasscodeLockActivity passcodeLockActivity) {
        this.activity = passcodeLockActivity;
    }

    @Override
    public final void onRecognized() {
        PasscodeLockActivity passcodeLockActivity = this.activity;
        // A recognised finger stores the preference, confirms it with a toast and finishes
        // with a result.
        ConfigPrefs.prefs.putBoolean(passcodeLockActivity, "FingerPrintUnlock", true);
        passcodeLockActivity.fingerprintVerifying = false;
        Toast.makeText(passcodeLockActivity, passcodeLockActivity.getString(R.string.fingerprint_verification_is_turned_on), 0).show();
        passcodeLockActivity.dismissDialog("SetFingerprintVerificationDialogFragment");
        // -1 is Activity.RESULT_OK, so the caller sees that fingerprint unlock was turned on.
        passcodeLockActivity.setResult(-1);
        passcodeLockActivity.finish();
    }

    @Override
    public final void onError(int i) {
        PasscodeLockActivity passcodeLockActivity = this.activity;
        passcodeLockActivity.fingerprintVerifying = false;
        // Error code 1 gets a long toast about too many attempts; any other code gets the short
        // generic failure toast. The trailing 0 and 1 are Toast.LENGTH_SHORT and
        // Toast.LENGTH_LONG.
        if (i == 1) {
            Toast.makeText(passcodeLockActivity, R.string.toast_try_too_many_with_fingerprint, 1).show();
        } else {
            Toast.makeText(passcodeLockActivity, passcodeLockActivity.getString(R.string.fingerprint_verification_failed), 0).show();
        }
    }

    @Override
    public final void onNotRecognized() {
        PasscodeLockActivity passcodeLockActivity = this.activity;
        passcodeLockActivity.fingerprintVerifying = false;
        Toast.makeText(passcodeLockActivity, passcodeLockActivity.getString(R.string.fingerprint_verification_failed), 0).show();
    }
}
