package ui.dialog;

import android.content.DialogInterface;

/**
 * Dialog click listener whose onClick ignores the dialog and button index and does nothing.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener
{
    public NoOpClickListener()
    {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
