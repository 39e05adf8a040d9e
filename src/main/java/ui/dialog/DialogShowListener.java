package ui.dialog;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welvelix.common.ui.dialog.BaseAlertDialog;

/**
 * Styles an AlertDialog's buttons once it is shown, since the buttons exist only then. It turns
 * off all caps on the positive, neutral and negative buttons and gives the negative button the
 * builder's text colour.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener
{
    public final BaseAlertDialog.Builder config;
    public final AlertDialog alertDialog;

    public DialogShowListener(BaseAlertDialog.Builder config, AlertDialog alertDialog)
    {
        this.config = config;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onShow(final DialogInterface dialog)
    {
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setAllCaps(false);
        // Setting a listener on the button itself replaces AlertDialog's handler that dismisses on
        // click, so the dialog stays open and ButtonClickListener just forwards the click.
        if (!config.dismissOnPositiveClick)
        {
            positiveButton.setOnClickListener(
                    new ButtonClickListener(config, dialog));
        }
        alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setAllCaps(false);
        TextView negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setAllCaps(false);
        negativeButton.setTextColor(config.negativeButtonTextColor);
    }
}
