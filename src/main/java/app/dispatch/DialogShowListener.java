/*
 * Once the update-version-code dialog is shown, this replaces the click handling of the dialog's
 * positive button with a VersionCodeClickListener. That listener gets the same dialog, input field
 * and fragment, and it decides for itself whether the dialog closes.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.drasavik.common.ui.MiscInfoActivity;

public final class DialogShowListener implements DialogInterface.OnShowListener {
   public final MiscInfoActivity.UpdateVersionCodeDialogFragment listener;
   public final AlertDialog dialog;
   public final MaterialEditText nameInput;
   public DialogShowListener(AlertDialog dialog, MaterialEditText nameInput, MiscInfoActivity.UpdateVersionCodeDialogFragment listener) {
      this.listener = listener;
      this.dialog = dialog;
      this.nameInput = nameInput;
   }
   @Override
   public final void onShow(DialogInterface dialog) {
      AlertDialog closeable2 = this.dialog;
      // -1 is DialogInterface.BUTTON_POSITIVE. The button view exists only after the dialog has
      // been created, so it is fetched here in onShow.
      Button closeable = closeable2.getButton(-1);
      closeable.setOnClickListener(new VersionCodeClickListener(closeable2, this.nameInput, this.listener));
   }
}
