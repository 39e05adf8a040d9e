/*
 * Handles a toggle of the fingerprint-unlock switch in settings. When the switch reports checked,
 * it shows a prompt, starts fingerprint authentication with a callback that holds the activity and
 * the switch, and returns false. Otherwise it stores FingerPrintUnlock as false, shows a notice
 * and returns true. onChecked does nothing.
 */
package app.ui.listeners2;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import app.norritro.ui.SettingsAdapter;
import app.support.ConfigPrefs;
import app.support.FingerprintAuthManager;

import com.drasavik.main.ui.activity.SettingActivity;

import fingerprint.FingerprintVerifyCallback;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class FingerprintSwitchListener implements SettingsAdapter.SwitchCallback {
    public final SettingActivity activity;

    public FingerprintSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canChange(final SwitchCompat switchCompat) {
        if (switchCompat.isChecked()) {
            SettingActivity activity = this.activity;
            Toast.makeText(activity, activity.getString(R.string.please_verify_your_fingerprint), Toast.LENGTH_LONG).show();
            FingerprintAuthManager.getInstance(activity).authenticate(new FingerprintVerifyCallback(activity, switchCompat));
            return false;
        } else {
            // Turning the setting off needs no verification, so the preference is cleared at once.
            ConfigPrefs.prefs.putBoolean(this.activity, "FingerPrintUnlock", false);
            Context context = this.activity;
            Toast.makeText(context, context.getString(R.string.fingerprint_verification_is_turned_off), Toast.LENGTH_LONG).show();
            return true;
        }
    }

    @Override
    public void onChecked(Boolean b) {
        // no-op
    }

}
