/*
 * Maps a click on one of the passcode screen's buttons to its action by kind, and any unknown kind
 * does nothing.
 */
package passcode;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import app.support.ConfigPrefs;
import app.ui.dialog.ViewActionListener;

import com.drasavik.main.ui.activity.PasscodeLockActivity;
import com.drasavik.main.ui.activity.VerifyEmailActivity;
import com.drasavik.main.ui.activity.VerifySecurityQuestionActivity;

/**
 * The passcode screen's buttons, chosen by kind: 0 the title bar button (leaves the screen),
 * 1 fingerprint, 2 forgotten passcode, 3 delete the last digit.
 */
public final class PasscodeClickListener implements View.OnClickListener {
    public final PasscodeLockActivity activity;
    public final int kind;

    public PasscodeClickListener(PasscodeLockActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.finish();
                break;
            case 1:
                // Fingerprint handling is handed to a ViewActionListener of kind 3, given the same
                // view.
                new ViewActionListener(activity, 3).onClick(view);
                break;
            case 2: {
                // The safety email is checked first; without one, the security question.
                boolean hasEmail = !TextUtils.isEmpty(ConfigPrefs.prefs.getString(activity, "SafetyEmail", null));
                // TextUtils.isEmpty treats a missing (null) SafetyEmail and an empty one alike, so
                // both lead to the security question screen.
                Intent intent = new Intent(activity, hasEmail ? VerifyEmailActivity.class : VerifySecurityQuestionActivity.class);
                // The chosen screen is launched through the activity's verifyLauncher, so its
                // result goes to that launcher.
                activity.verifyLauncher.launch(intent);
                break;
            }
            case 3: {
                Editable text = activity.passcodeInput.getText();
                // The length check leaves an empty field as it is. Otherwise only the last
                // character goes, so "123" becomes "12".
                if (text.length() > 0) {
                    text.delete(text.length() - 1, text.length());
                }
                break;
            }
            default:
                break;
        }
    }
}
