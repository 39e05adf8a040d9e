/*
 * Routes the results of screens this one launched by kind, and handles dial pad keys whatever the
 * kind is.
 */
package passcode;

import android.app.Activity;
import android.text.Editable;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.support.PinLockHelper;

import com.drasavik.main.ui.activity.PasscodeLockActivity;
import com.welvelix.common.ui.view.dialpad.DialPadView;

/**
 * The passcode screen's results, chosen by kind: 0 back from checking the user's identity after a
 * forgotten passcode, 1 back from changing it, 2 back from setting the security email or
 * question, 4 a dial pad key.
 */
public final class PasscodeListener implements ActivityResultCallback<ActivityResult>,
        DialPadView.OnDialPadListener {
    public final PasscodeLockActivity activity;
    public final int kind;

    public PasscodeListener(PasscodeLockActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Any result other than RESULT_OK, such as a cancel, returns before the switch, so no kind
        // changes the screen in that case.
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        switch (kind) {
            case 0:
                // The identity was confirmed: a new passcode is entered next.
                activity.mode = PasscodeMode.Modify;
                // Mode and stage are both set before updateStage is called.
                activity.stage = 2;
                activity.updateStage();
                break;
            case 1:
                // The caller gets RESULT_OK once the change screen has reported success, and then
                // this screen closes.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            case 2:
                // A way to recover the passcode now exists, so the new passcode is kept.
                new PinLockHelper(activity).savePin(activity.firstPasscode);
                // The result is set only after savePin returns, and the value saved is
                // firstPasscode.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Digits are typed into the passcode field; the key with code 100 confirms it.
     */
    @Override
    public void onKeyPressed(int code) {
        // Code 100 is tested before the digit range, and every other code outside 0..9 is ignored.
        if (code == 100) {
            activity.handleNextInput();
        } else if (code >= 0 && code <= 9) {
            Editable text = activity.passcodeInput.getText();
            // Digits are appended at the end, so pressing 4 and then 2 leaves "42" in the field.
            text.append(String.valueOf(code));
        }
    }
}
