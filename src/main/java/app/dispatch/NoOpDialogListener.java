/*
 * Dialog click listener whose onClick does nothing, whatever dialog or button index it receives.
 */
package app.dispatch;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
