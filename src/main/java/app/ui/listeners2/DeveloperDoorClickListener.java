/*
 * Checks the text typed into the settings password dialog when the positive button is pressed.
 * Non-empty text becomes a hex string of its SHA-1 digest followed by its MD5 digest, which is
 * compared with a fixed value. On a match, a preference recording that the developer screen was
 * opened is saved, the developer activity starts and the dialog closes. Empty or non-matching
 * input leaves the dialog open and plays a shake animation on the field.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.log.Logger2;
import app.support.ConfigPrefs;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.drasavik.common.ui.DeveloperActivity;
import com.drasavik.main.ui.activity.SettingActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class DeveloperDoorClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final SettingActivity.PasswordInputDialogFragment owner;
    public final MaterialEditText passwordField;

    public DeveloperDoorClickListener(AlertDialog alertDialog, MaterialEditText materialEditText, SettingActivity.PasswordInputDialogFragment passwordInputDialogFragment) {
        this.owner = passwordInputDialogFragment;
        this.passwordField = materialEditText;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        Fragment passwordInputDialogFragment = this.owner;
        passwordInputDialogFragment.getClass();
        Editable text = this.passwordField.getText();
        // requireNonNull throws NullPointerException if the field has no editable text.
        Objects.requireNonNull(text);
        String obj = text.toString();
        if (!TextUtils.isEmpty(obj)) {
            Logger2 log = SettingActivity.logger;
            // Hex of the SHA-1 digest followed by hex of the MD5 digest of the entered text
            String encoded = null;
            if (obj != null) {
                String algorithm = null;
                try {
                    // Both digests are computed from the same byte array, which getBytes produces
                    // with the platform default charset (UTF-8 on Android).
                    byte[] bytes = obj.getBytes();
                    // The algorithm name is recorded just before each lookup so that the log line
                    // names the algorithm that could not be found.
                    algorithm = "SHA-1";
                    byte[] sha1Digest = MessageDigest.getInstance("SHA-1").digest(bytes);
                    algorithm = "MD5";
                    byte[] md5Digest = MessageDigest.getInstance("MD5").digest(bytes);
                    // A 20-byte SHA-1 and a 16-byte MD5 give 40 + 32 = 72 hex characters at two
                    // characters per byte.
                    encoded = SettingActivity.toHexString(sha1Digest) + SettingActivity.toHexString(md5Digest);
                } catch (NoSuchAlgorithmException e) {
                    SettingActivity.logger.error("Failed to encode string because of missing algorithm: " + algorithm, null);
                }
            }
            // equals is case sensitive, so the hex output must match the constant's letter case
            // exactly.
            if (encoded.equals("D2145DBF69B4138D5909B1339BE6DEB3CB984DD881E5730A9597D6668436216208411595")) {
                FragmentActivity activity = passwordInputDialogFragment.getActivity();
                // The preference is written before the developer activity starts, and the dialog
                // closes last.
                ConfigPrefs.prefs.putBoolean(activity, "developer_door_opened", true);
                passwordInputDialogFragment.startActivity(new Intent(passwordInputDialogFragment.getActivity(), DeveloperActivity.class));
                this.dialog.dismiss();
                return;
            }
        }
        // Reached both for empty input and for a mismatch; the dialog stays open so the user can
        // try again.
        this.passwordField.startAnimation(AnimationUtils.loadAnimation(passwordInputDialogFragment.getActivity(), R.anim.th_shake));
    }
}
