/*
 * Once the password dialog is showing, wires its positive button to the password check, passing
 * along the same dialog, password field and owning fragment.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.drasavik.main.ui.activity.SettingActivity;

public final class DeveloperDoorDialogListener implements DialogInterface.OnShowListener {
    public final SettingActivity.PasswordInputDialogFragment listener;
    public final AlertDialog dialog;
    public final MaterialEditText passwordField;

    public DeveloperDoorDialogListener(AlertDialog alertDialog, MaterialEditText materialEditText, SettingActivity.PasswordInputDialogFragment passwordInputDialogFragment) {
        this.dialog = alertDialog;
        this.passwordField = materialEditText;
        this.listener = passwordInputDialogFragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog alertDialog = this.dialog;
        // -1 is DialogInterface.BUTTON_POSITIVE. With its own click listener set on the button,
        // the AlertDialog no longer dismisses itself on every press, so a wrong password keeps it
        // open. getButton returns null until the dialog is shown, which is why this runs in
        // onShow.
        alertDialog.getButton(-1).setOnClickListener(new DeveloperDoorClickListener(alertDialog, this.passwordField, this.listener));
    }
}
