/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed.
 */
package license;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
