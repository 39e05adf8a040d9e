/*
 * Reacts to a fingerprint check started from the settings screen. A match saves FingerPrintUnlock
 * as true, confirms it in a short toast and has the activity refresh its setting items. An error
 * or a rejected finger only shows a toast and leaves the preference as it was.
 */
package fingerprint;

import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.drasavik.main.ui.activity.SettingActivity;

import app.support.ConfigPrefs;
import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * Turns fingerprint unlock on from the settings switch once a fingerprint is verified.
 */
public final class FingerprintVerifyCallback implements FingerprintCallback {
    public final SettingActivity activity;
    public final SwitchCompat switchCompat;

    public FingerprintVerifyCallback(SettingActivity activity, SwitchCompat switchCompat) {
        this.activity = activity;
        this.switchCompat = switchCompat;
    }

    @Override
    public void onRecognized() {
        ConfigPrefs.prefs.putBoolean(activity, "FingerPrintUnlock", true);
        Toast.makeText(activity, activity.getString(R.string.fingerprint_verification_is_turned_on), Toast.LENGTH_SHORT).show();
        // Redraws the setting items so the screen reflects the newly saved value.
        activity.refreshSettingItems();
    }

    @Override
    public void onError(int errorCode) {
        // Error code 1 (too many attempts) gets the long toast, as on the passcode screen.
        if (errorCode == 1) {
            Toast.makeText(activity, R.string.toast_try_too_many_with_fingerprint, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.fingerprint_verification_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNotRecognized() {
        // A finger that is read but not matched gets the same short failure toast as an error
        // other than code 1.
        Toast.makeText(activity, activity.getString(R.string.fingerprint_verification_failed), Toast.LENGTH_SHORT).show();
    }
}
