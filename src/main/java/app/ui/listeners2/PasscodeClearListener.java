/*
 * A long press on the bound view wipes the whole passcode entry at once by setting the input's
 * text to null.
 */
package app.ui.listeners2;

import android.view.View;

import com.drasavik.main.ui.activity.PasscodeLockActivity;

public final class PasscodeClearListener implements View.OnLongClickListener {
    public final PasscodeLockActivity owner;

    public PasscodeClearListener(PasscodeLockActivity passcodeLockActivity) {
        this.owner = passcodeLockActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.owner.passcodeInput.setText((CharSequence) null);
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }
}
