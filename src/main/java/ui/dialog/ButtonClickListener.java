/*
 * Click handler that DialogShowListener installs on the positive button when the dialog must stay
 * open. It never dismisses. It forwards the click to the builder's positive listener, if one is
 * set, with BUTTON_POSITIVE.
 */
package ui.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.welvelix.common.ui.dialog.BaseAlertDialog;

public final class ButtonClickListener implements View.OnClickListener
{
    public final BaseAlertDialog.Builder builder;
    public final DialogInterface dialogInterface;

    public ButtonClickListener(BaseAlertDialog.Builder builder, DialogInterface dialog)
    {
        this.builder = builder;
        this.dialogInterface = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        if (builder.positiveButtonListener != null)
        {
            builder.positiveButtonListener.onClick(dialogInterface, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
