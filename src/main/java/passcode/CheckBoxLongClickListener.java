/*
 * Reacts to long presses on the passcode screen, and the kind is fixed at construction.
 */
package passcode;

import android.view.View;

import com.drasavik.main.ui.activity.PasscodeLockActivity;

// Long presses on the passcode screen, chosen by kind: 0 clears the whole passcode.
public final class CheckBoxLongClickListener implements View.OnLongClickListener {
    public final PasscodeLockActivity activity;
    public final int kind;

    public CheckBoxLongClickListener(PasscodeLockActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        if (kind == 0) {
            activity.passcodeInput.setText(null);
            // Returning true consumes the long press, so no click follows it. For any other kind,
            // false lets normal handling go on.
            return true;
        }
        return false;
    }
}
